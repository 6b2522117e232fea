/*
 * Lists applications with one check box each. The mark for each application lives in its
 * FileItem's hidden field. Binding a row sets the box from hidden and attaches an
 * ExclusionCheckListener, which writes the box state back into that same item. The items list
 * itself therefore carries the selection for whatever reads it afterwards.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.List;

public class ExclusionAdapter extends ArrayAdapter {
    private Context context;
    /*** The applications shown in this list.    */
    public List<FileItem> items;
    int position = 0;
    String colors[] = {"#91A46B", "#8BB6B5", "#CAA973", "#8DA6C8", "#D19B8D"};
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getAppAt(position);
    }

    /**
     * The list given here is both handed to the superclass and kept in items, so the check marks
     * written into its items are visible through either.
     */
    public ExclusionAdapter(Context context, List<FileItem> items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    // Called when the list needs another view for another application.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The object for this position.
        final FileItem object = getAppAt(position);

        // The first time this is called, inflate the view for the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_exclution_item, null);
        }

        // Fill the content for this item.
        TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
        TextView size_date = (TextView) convertView.findViewById(R.id.size_date);
        ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
        // Each row's check box is found anew on every bind, since a recycled view carries the box
        // of whatever row it last showed.
        final CheckBox selectbutton = (CheckBox)convertView.findViewById(R.id.selectbutton_exclution);
        app_name.setText(object.name);

        size_date.setText(object.md5 + " | " + object.extension);
        // The box is set from the item before its listener is attached, so a recycled view shows
        // this item's mark rather than the one it last held.
        selectbutton.setChecked(object.hidden);
        try {
            app_icon.setImageDrawable(SystemOptimizerUtils.getAppIcon(context, object.path));
        } catch (PackageManager.NameNotFoundException e) {
            app_icon.setImageResource(R.drawable.ic_launcher);
        }

        // A new listener replaces the old one on each bind, tying this row's box to the item now
        // shown in it.
        selectbutton.setOnClickListener(new ExclusionCheckListener(this, selectbutton ,object));

        return convertView;
    }

    /**
     * Returns the item at the given position in the list.
     */
    public FileItem getAppAt(int position) {
        return items.get(position);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public boolean hasStableIds() {
        // Ids are reported stable, telling the list that an id keeps naming the same item across
        // data changes.
        return true;
    }

}
