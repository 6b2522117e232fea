/*
 * Lists one junk category's files as checkable rows and writes each tap straight back into the
 * shared FileEntry.selected flag, so JunkFile.refreshList sees the change when that screen
 * resumes. Row i is built from files.get(i), so list positions index the category's files
 * directly.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.DetailPopup;
import com.android.systemoptimizer.wrapper.DuplicateGroup;

import java.util.ArrayList;

/**
 * The files of one junk category (extra "category", its position in
 * JunkCategoryList.junkCategories). A tap selects or clears a file, a long press shows its
 * details in a DetailPopup, and touching the list closes that popup.
 */
public class JunkDetail extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    DuplicateGroup category;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The position defaults to 0 when no extra is given, and it must be a valid index in the
        // list JunkCategoryList holds at this moment.
        category = JunkCategoryList.junkCategories.get(getIntent().getIntExtra("category", 0));
        setTitle(category.hash);
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < category.files.size(); i++) {
            rows.add(category.files.get(i).name + "  " + SystemOptimizerUtils.formatFileSize(category.files.get(i).size));
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        // Restores the checks from the stored flags, because a new ListView starts with nothing
        // checked.
        for (int i = 0; i < rows.size(); i++) {
            listView.setItemChecked(i, category.files.get(i).selected);
        }
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnTouchListener(new JunkDetailTouchListener(this));
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // CHOICE_MODE_MULTIPLE has already toggled the row's check before this callback, so the
        // list's state is copied into the entry.
        category.files.get(position).selected = listView.isItemChecked(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new DetailPopup(this, view, category.files.get(position));
        return true;
    }

    @Override
    protected void onDestroy() {
        // The popup is a shared static instance; closing it here keeps it from staying open after
        // this window is gone.
        if (DetailPopup.instance != null) {
            DetailPopup.instance.close();
        }
        super.onDestroy();
    }
}
