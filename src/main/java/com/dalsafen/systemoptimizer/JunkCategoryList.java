/*
 * Lists the junk categories held in the static junkCategories list and tracks what is selected.
 * countSelection rebuilds each DuplicateGroup's check state and size from its FileEntry flags and
 * sums the total into selectedSize. showSelection runs it and then refreshes the adapter, the size
 * text and the header box. onResume calls showSelection, so selections changed in JunkDetail show
 * on return. The static fields are shared and outlive this activity.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.JunkCategoryAdapter;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.android.systemoptimizer.wrapper.FileEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The junk categories found by JunkFile, each with its three-state check (count 0 = all files
 * selected, 1 = some, 2 = none), a header "select all" box and the selected size. A row opens
 * JunkDetail with the category's files.
 */
public class JunkCategoryList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Sorted in place in onCreate, so the row positions passed to JunkDetail are positions in the
     * sorted list.
     */
    public static List<DuplicateGroup> junkCategories = new ArrayList<DuplicateGroup>();
    public static long selectedSize;
    public static TextView selectedSizeText;
    public static CheckBox headerCheckBox;
    JunkCategoryAdapter adapter;
    String headerPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_category_list);
        selectedSizeText = (TextView) findViewById(R.id.junk_selected_size);
        headerCheckBox = (CheckBox) findViewById(R.id.junk_select_all);
        headerCheckBox.setOnClickListener(this);
        headerPrefix = getString(R.string.junk_selected_prefix);
        Collections.sort(junkCategories, new NameComparator());
        adapter = new JunkCategoryAdapter(this, junkCategories, headerPrefix);
        ListView listView = (ListView) findViewById(R.id.junk_category_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSelection();
    }

    /** The header box selects or clears every category. */
    @Override
    public void onClick(View view) {
        for (int i = 0; i < junkCategories.size(); i++) {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state to copy to every category.
            adapter.setCategoryChecked(i, headerCheckBox.isChecked());
        }
        showSelection();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is passed as the "category" extra.
        startActivity(new Intent(this, JunkDetail.class).putExtra("category", position));
    }

    private void showSelection() {
        countSelection();
        adapter.notifyDataSetChanged();
        selectedSizeText.setText(headerPrefix + SystemOptimizerUtils.formatFileSize(selectedSize));
        // The header is checked only when every category has all its files selected; an empty list
        // counts as all checked.
        headerCheckBox.setChecked(isAllCategoriesChecked());
    }

    public static boolean isAllCategoriesChecked() {
        for (DuplicateGroup category : junkCategories) {
            // count 0 means every file in the category is selected.
            if (category.count != 0) {
                return false;
            }
        }
        return true;
    }

    /** Sets each category's check state and selected size (size) from its files, and the total. */
    static void countSelection() {
        // Reset first, so the total is rebuilt from the files each time instead of adding to the
        // previous run.
        selectedSize = 0;
        for (DuplicateGroup category : junkCategories) {
            int selected = 0;
            category.size = 0;
            for (FileEntry entry : category.files) {
                if (entry.selected) {
                    selected++;
                    category.size += entry.size;
                }
            }
            // For 3 files: 3 selected gives 0, none gives 2 and 1 gives 1. An empty category has 0
            // selected out of 0 files, so it counts as all selected.
            category.count = selected == category.files.size() ? 0 : (selected == 0 ? 2 : 1);
            selectedSize += category.size;
        }
    }
}
