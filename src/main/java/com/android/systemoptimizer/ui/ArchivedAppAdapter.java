/*
 * Backs a list of archived application files, one row per FileItem, showing its name, its md5 and
 * extension fields and an icon looked up from its path. Each row gets two listeners. The delete
 * listener confirms, then removes the file and the row. The restore listener opens the archive for
 * installation. Both reach back into this adapter's items, context and button fields, so those
 * fields are shared with the listeners.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.List;

public class ArchivedAppAdapter extends ArrayAdapter {
    /**
     * The archived applications shown in this list.
     */
    public  List<FileItem> items;
    int position = 0;
    String colors[] = {"#91A46B", "#8BB6B5", "#CAA973", "#8DA6C8", "#D19B8D"};
    private LayoutInflater inflater;
    Context context;
    Button button;

    @Override
    public Object getItem(int position) {
        return getAppAt(position);
    }

    /**
     * The button is kept so the delete flow can rewrite its label with the new item count after a
     * row goes. The same list is passed to the superclass and kept in items, so both refer to one
     * list.
     */
    public ArchivedAppAdapter(Context context, List<FileItem> items,Button button) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        this.button = button;
    }

    // Called when the list needs another view for another application.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The object for this position.
        final FileItem object = getAppAt(position);

        // The first time this is called, inflate the view for the list.
        if (convertView == null) {
            // Inflating with a null parent gives the row view no parent when it is created; the
            // list view attaches it when the view is returned.
            convertView = inflater.inflate(R.layout.archived_app_manager_item, null);
        }

        // Fill the content for this item.
        TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
        TextView size_date = (TextView) convertView.findViewById(R.id.size_date);
        ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
        ImageButton restorebtn = (ImageButton) convertView.findViewById(R.id.restore_btn);
        ImageButton deletebtn = (ImageButton) convertView.findViewById(R.id.delete_btn);
        app_name.setText(object.name);

        size_date.setText(object.md5 + " | " + object.extension);
        // When the icon lookup throws NameNotFoundException, the row shows the launcher icon
        // instead of failing.
        try {
            app_icon.setImageDrawable(SystemOptimizerUtils.getAppIcon(context, object.path));
        } catch (PackageManager.NameNotFoundException e) {
            app_icon.setImageResource(R.drawable.ic_launcher);
        }

        // Listeners are made anew on every bind because a recycled view may now show another item.
        // The delete listener captures this position, which it later uses to remove from items.
        deletebtn.setOnClickListener(new DeleteArchivedClickListener(this,object,position));
       restorebtn.setOnClickListener(new InstallArchivedClickListener(this,object));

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
        // Ids are not declared stable, since rows shift position when an item is deleted.
        return false;
    }

}
