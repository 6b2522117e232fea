/*
 * Feeds an expandable list of FAQ entries. Group rows show titles from groupTitles, and child rows
 * render HTML strings from the list at the same index of childrenData. childrenData holds each
 * entry as Object and casts it to ArrayList<String>, so every entry must be such a list. attach
 * must be called before any view is requested, since the inflater is set only there.
 */
package com.android.systemoptimizer.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import java.util.ArrayList;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	private LayoutInflater inflater;

	private ArrayList<String> groupTitles;
	private ArrayList<Object> childrenData;
	private ArrayList<String> childItems;
	private Activity activity;

	/**
	 * Titles and child lists are matched by index, so childrenData needs one list per title.
	 */
	public FaqExpandableAdapter(ArrayList<String> groups,
			ArrayList<Object> childrenData, Context context) {
		this.groupTitles = groups;
		this.childrenData = childrenData;
		this.context = context;

	}

	public void attach(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<String> childTemp;
		// An entry that is not an ArrayList<String> fails this cast, and an empty list gives a
		// group with no children.
		childTemp = (ArrayList<String>) childrenData.get(groupPosition);
		return childTemp.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// getGroup and getChild return null and every id is 0; the views read the lists directly
		// instead.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View vi = convertView;
		TextView textView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.faq_group_item, null);
		}

		textView = (TextView) vi.findViewById(R.id.title);
		textView.setText(groupTitles.get(groupPosition));
		return vi;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
	// Boolean Variable to tell whether the item is last in the
	// list
			boolean isLastChild, View convertView, ViewGroup parent) {

		// childItems is overwritten on every call and ends up holding the child list of whichever
		// group was bound last.
		childItems = (ArrayList<String>) childrenData.get(groupPosition);

		TextView text;

		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.faq_child_item, null);
		}
		text = (TextView) vi.findViewById(R.id.text);
		// Html.fromHtml turns markup in the answer text into styled text instead of showing the
		// tags.
		text.setText(Html.fromHtml(childItems.get(childPosition)));

		return vi;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows can't be selected.
		return false;
	}
}
