/*
 * One page of WhatsAppMediaContent: it takes the items of the activity's files whose sent flag
 * matches its "sent" argument and lists them with its own summary and delete button. Selection
 * changes update the summary and ask the activity to refresh its shared select-all box. A
 * confirmed delete runs deleteSelected, which removes the items both here and in the activity's
 * list. refreshView then rebuilds the page, updates the tab counts and shows what was deleted.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import java.util.ArrayList;

/**
 * One page of WhatsAppMediaContent: the category's files from the Sent folder, or the others.
 * Checked files are deleted after a confirm.
 */
public class WhatsAppMediaFragment extends Fragment implements SelectionListener, View.OnClickListener {
	ListView listView;
	TextView emptyView, summaryView;
	WhatsAppAdapter adapter;
	ArrayList<Object> files;
	ArrayList<Object> deleted;

	/**
	 * The flag goes into the arguments, which the fragment framework keeps when it re-creates the
	 * fragment, unlike constructor fields.
	 */
	static WhatsAppMediaFragment newInstance(boolean sent) {
		WhatsAppMediaFragment fragment = new WhatsAppMediaFragment();
		Bundle args = new Bundle();
		args.putBoolean("sent", sent);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.whatsapp_media_list, container, false);
		listView = (ListView) view.findViewById(R.id.list);
		emptyView = (TextView) view.findViewById(R.id.empty);
		summaryView = (TextView) view.findViewById(R.id.summary);
		// The page's files follow the select-all box of WhatsAppMediaContent.
		view.findViewById(R.id.selectall).setVisibility(View.GONE);
		view.findViewById(R.id.delete).setOnClickListener(this);
		// Rebuilt on every onCreateView from the activity's list, so a re-created view shows
		// earlier deletes. Example: with file A sent and file B received, the sent page holds A
		// and the other holds B.
		files = new ArrayList<Object>();
		for (Object file : content().files) {
			if (WhatsAppAdapter.isSent(file) == getArguments().getBoolean("sent")) {
				files.add(file);
			}
		}
		showFiles();
		return view;
	}

	WhatsAppMediaContent content() {
		// Valid only while attached to a WhatsAppMediaContent; the cast fails under any other
		// host.
		return (WhatsAppMediaContent) getActivity();
	}

	void showFiles() {
		adapter = new WhatsAppAdapter(getActivity(), files, this);
		listView.setAdapter(adapter);
		updateEmptyView();
		onSelectionChanged(adapter.selectedCount, adapter.selectedSize);
	}

	void updateEmptyView() {
		emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSelectionChanged(int count, long size) {
		summaryView.setText(WhatsAppManager.countText(getActivity(), count, size));
		// Lets the activity re-check its select-all box for the page it has as current.
		content().refreshSelectAll();
	}

	/**
	 * The delete button.
	 */
	@Override
	public void onClick(View view) {
		// Nothing happens when no file is checked.
		if (adapter.selectedCount > 0) {
			new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setMessage(R.string.whatsapp_delete_confirm)
					.setPositiveButton(R.string.delete, new PageDeleteConfirmListener(this))
					.setNegativeButton(R.string.cancel, new MediaFragmentDeleteCancelListener(this)).show();
		}
	}

	/**
	 * Deletes the checked files (worker thread); refreshView shows the rest.
	 */
	void deleteSelected() {
		deleted = adapter.deleteSelected();
		// Removed from both lists: this page's for its own display, and the activity's so that
		// updateTabs and the other page see the smaller totals.
		files.removeAll(deleted);
		content().files.removeAll(deleted);
	}

	void refreshView() {
		// Sets the host activity's result, so the screen that opened WhatsAppMediaContent sees
		// RESULT_OK.
		getActivity().setResult(Activity.RESULT_OK);
		showFiles();
		// Tab counts are recomputed after deleteSelected shrank the activity's files.
		content().updateTabs();
		AlertDialog dialog = WhatsAppManager.showDeleted(getActivity(), deleted);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new ActionDialogListener(this, dialog));
	}

	/**
	 * The OK of the delete result: the summary shows the selection left.
	 */
	void refreshSelection() {
		onSelectionChanged(adapter.selectedCount, adapter.selectedSize);
	}

	/**
	 * The SD-card tree picked after PageAccessDialog (request 4); PageAccessDeleteTask saves it and deletes
	 * again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and a cancelled picker are ignored.
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			new PageAccessDeleteTask(this, requestCode, resultCode, data).execute();
		}
	}

	static void saveTreeAccess(WhatsAppMediaFragment fragment, int requestCode, int resultCode, Intent data) {
		// Reuses the single-tab saver with the host activity as the Context; the codes are not
		// used.
		WhatsAppMediaContentSingleTab.saveTreeUri(fragment.getActivity(), data);
	}
}
