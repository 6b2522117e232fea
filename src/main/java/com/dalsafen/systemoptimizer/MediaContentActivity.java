/*
 * Shows the files of one media category and tracks which of them are selected for deletion.
 * onCreate picks the source from the type extra: a ScanItem list (album paths passed in, or
 * ScanCache.largeFiles) drives the image grid, and any other type uses one of ScanCache's FileItem
 * lists in a checked ListView. Exactly one of scanItems and fileItems is non-null after onCreate,
 * and getCount, isSelected and updateSelection branch on that. The selection lives in the items
 * themselves (ScanItem.enabled, FileItem.checked), so rebuilt views re-read it, while
 * summary.totalSize keeps the count that gates the delete confirm.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.MediaType;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.GalleryAdapter;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.android.systemoptimizer.wrapper.ScanItem;
import com.dalsafen.systemoptimizer.photo.BooleanCallback;
import com.dalsafen.systemoptimizer.photo.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The files of one media category (the MediaType code in the "type" extra): images in the
 * GalleryAdapter grid, the other categories as a checked list. The selection is deleted by
 * MediaDeleteTask after a confirm.
 */
public class MediaContentActivity extends BaseActivity implements ItemClickListener, BooleanCallback,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /** totalSize holds the number of selected files. */
    FileEntry summary = new FileEntry();
    /** The ScanItems of the image grid, or null for a list category. */
    List scanItems;
    ArrayList<FileItem> fileItems;
    GalleryAdapter galleryAdapter;
    ListView listView;
    GridView gridView;
    CheckBox selectAllBox;
    TextView bottomLabel;
    TextView deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_content);
        listView = (ListView) findViewById(R.id.media_list);
        gridView = (GridView) findViewById(R.id.media_grid);
        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        bottomLabel = (TextView) findViewById(R.id.bottom_label);
        deleteButton = (TextView) findViewById(R.id.delete_btn);
        ScanCache cache = ScanCache.getInstance();
        // Without a type extra, the screen shows the image grid from largeFiles.
        int type = getIntent().getIntExtra("type", MediaType.Images.getCode());
        if (type == MediaType.AlbumImages.getCode()) {
            ArrayList<ScanItem> items = new ArrayList<ScanItem>();
            // Each path becomes a ScanItem named by its full path; File.length gives 0 for a path
            // that no longer exists.
            for (String path : getIntent().getStringArrayListExtra("paths")) {
                ScanItem item = new ScanItem();
                item.name = path;
                item.size = new File(path).length();
                items.add(item);
            }
            scanItems = items;
        } else if (type == MediaType.Images.getCode()) {
            scanItems = cache.largeFiles;
        } else if (type == MediaType.Audio.getCode()) {
            fileItems = cache.cacheItems;
        } else if (type == MediaType.Video.getCode()) {
            fileItems = cache.residualItems;
        } else if (type == MediaType.Document.getCode()) {
            fileItems = cache.apkItems;
        } else if (type == MediaType.BigFiles.getCode()) {
            fileItems = cache.tempItems;
        } else {
            fileItems = cache.downloadItems;
        }
        // A null cache list becomes an empty one, so getCount and the list code always have a list
        // to read.
        if (fileItems == null && scanItems == null) {
            fileItems = new ArrayList<FileItem>();
        }
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.sort_btn).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshList();
        // With nothing to show, the only button of the non-cancelable dialog runs
        // FinishWhenEmptyListener.
        if (getCount() == 0) {
            showEmptyDialog(new FinishWhenEmptyListener(this));
        }
    }

    int getCount() {
        return scanItems != null ? scanItems.size() : fileItems.size();
    }

    /** Rebuilds the grid or list from the current items and updates the selection labels. */
    void refreshList() {
        if (scanItems != null) {
            // The sort button only sorts fileItems, so it is hidden for the grid.
            findViewById(R.id.sort_btn).setVisibility(View.GONE);
            // A new adapter is built on every rebuild, and this activity is passed as both the
            // item-click listener and the Boolean callback.
            galleryAdapter = new GalleryAdapter(this, (ArrayList<ScanItem>) scanItems, selectAllBox, bottomLabel,
                    deleteButton, getSupportFragmentManager(), this, this);
            gridView.setAdapter(galleryAdapter);
            listView.setVisibility(View.GONE);
        } else {
            ArrayList<String> rows = new ArrayList<String>();
            for (FileItem item : fileItems) {
                rows.add(item.name + "\n" + SystemOptimizerUtils.formatFileSize(item.size));
            }
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
            // The checks are set from the items after the adapter, because a new adapter starts
            // with nothing checked.
            for (int i = 0; i < fileItems.size(); i++) {
                listView.setItemChecked(i, fileItems.get(i).checked);
            }
            gridView.setVisibility(View.GONE);
        }
        updateSelection();
    }

    /** Counts the selected files, shows "N files, size" and sets the select-all box. */
    void updateSelection() {
        long count = 0, size = 0;
        for (int i = 0; i < getCount(); i++) {
            // For example, 2 of 3 items selected, at 1 MB and 3 MB, give a count of 2 and a size
            // of 4 MB, and the box stays unchecked.
            if (isSelected(i)) {
                count++;
                size += scanItems != null ? ((ScanItem) scanItems.get(i)).size : fileItems.get(i).size;
            }
        }
        summary.totalSize = count;
        // Counts of 0 or 1 use the single-file template.
        String text = String.format(getString(count < 2 ? R.string.deletenow_singlefile : R.string.deletenow)
                .replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
                count + "", SystemOptimizerUtils.formatFileSize(size));
        bottomLabel.setText(text);
        deleteButton.setText(text);
        // An empty list leaves the box unchecked; without the count > 0 test, 0 == 0 would check
        // it.
        selectAllBox.setChecked(count > 0 && count == getCount());
    }

    boolean isSelected(int i) {
        return scanItems != null ? ((ScanItem) scanItems.get(i)).enabled : fileItems.get(i).checked;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match fileItems because the rows are built in the same order; only the list
        // mode reaches here.
        fileItems.get(position).checked = listView.isItemChecked(position);
        updateSelection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                for (int i = 0; i < getCount(); i++) {
                    if (scanItems != null) {
                        ((ScanItem) scanItems.get(i)).enabled = selectAllBox.isChecked();
                    } else {
                        fileItems.get(i).checked = selectAllBox.isChecked();
                    }
                }
                // The grid adapter re-reads the flags on notify; the list is rebuilt instead,
                // because its checks are set only in refreshList.
                if (scanItems != null) {
                    galleryAdapter.notifyDataSetChanged();
                    updateSelection();
                } else {
                    refreshList();
                }
                break;
            case R.id.sort_btn:
                // SizeComparator gets this activity, and the rebuild afterwards re-applies the
                // stored checks in the new order.
                Collections.sort(fileItems, new SizeComparator(this));
                refreshList();
                break;
            default:
                // Any other clicked view, here the delete button, asks only when summary holds a
                // nonzero count.
                if (summary.totalSize > 0) {
                    showConfirmDialog(null);
                }
                break;
        }
    }

    /** Delete in the full-screen preview: the shown image is selected and the delete confirmed. */
    @Override
    public void onItemClick(View v, int pos) {
        ScanItem item = (ScanItem) scanItems.get(pos);
        // undo is true when the shown image was not selected yet; it is then selected and counted
        // so the confirmed delete includes it, and the cancel listener gets undo and pos to put it
        // back.
        boolean undo = !item.enabled;
        if (undo) {
            item.enabled = true;
            summary.totalSize++;
        }
        showConfirmDialog(new UndoSelectionClickListener(this, undo, pos));
    }

    @Override
    public void onResult(Boolean result) {
        // The callback refreshes the count and the labels from the items' flags.
        updateSelection();
    }

    /**
     * A null cancel listener, as from the delete button, just closes the dialog.
     */
    private void showConfirmDialog(UndoSelectionClickListener cancel) {
        new AlertDialog.Builder(this).setTitle(R.string.confirm_delete_alert)
                .setMessage(R.string.storage_deletion_msg)
                .setPositiveButton(R.string.ok_alert, new StartCleanClickListener(this))
                .setNegativeButton(R.string.cancel, cancel).show();
    }

    void showEmptyDialog(android.content.DialogInterface.OnClickListener finish) {
        new AlertDialog.Builder(this).setMessage(R.string.no_media_files).setCancelable(false)
                .setPositiveButton(R.string.ok_alert, finish).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SD-card root picked after MediaDeleteTask asked for access: keep the grant, delete again.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // apply writes in the background, but the value is visible in memory at once, before
            // MediaDeleteTask runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(getString(R.string.key_internal_uri_extsdcard_input), uri.toString()).apply();
            // Persisting accepts only the read and write bits, so the result's other flags are
            // masked off.
            getContentResolver().takePersistableUriPermission(uri, data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            new MediaDeleteTask(this).execute();
        }
    }
}
