/*
 * Builds two list rows per selected storage path, a plain one and a hidden-files one. A tapped row
 * is mapped back to its root by position.
 */
package com.quabetor.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.quabetor.materialfilepicker.ui.FilePickerActivity;

import java.util.ArrayList;

/**
 * Opens the storage browser (SystemOptimizerUtils.openDirectorySelector): lists each storage
 * root twice, to browse it or to find its hidden files, and opens the chosen one in
 * FilePickerActivity.
 */
public class DirectorySelectorActivity extends Activity implements AdapterView.OnItemClickListener {

    ArrayList<String> roots = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_selector);
        SystemOptimizerUtils.refreshStorageList(this);
        roots.addAll(ScanCache.getInstance().selectedPaths);
        ArrayList<String> rows = new ArrayList<String>();
        // Rows are added in pairs, so row 2i is root i and row 2i+1 is that root's hidden-files
        // entry.
        for (String root : roots) {
            rows.add(root);
            rows.add(root + " – " + getString(R.string.hidden_files));
        }
        ListView list = (ListView) findViewById(R.id.storage_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 3 gives hidden true and root index 3 / 2 = 1.
        boolean hidden = position % 2 == 1;
        // Hidden files are looked for in the whole tree under the root.
        startActivity(new Intent(this, FilePickerActivity.class).putExtra("path", roots.get(position / 2))
                .putExtra("filtermode", hidden ? 1 : 2).putExtra("clickcount", hidden ? 2 : 0));
    }
}
