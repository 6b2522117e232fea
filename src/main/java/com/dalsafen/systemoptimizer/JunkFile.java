/*
 * Drives the junk cleaner: onCreate shares its categories list with JunkCategoryList and starts
 * JunkFileUpdater on a separate thread, which adds to the size fields and finally replaces that
 * list. Every refresh rebuilds selectedList and the rows from the FileEntry.selected flags.
 * Cleaning asks through a confirm dialog and deletes in JunkDeleteTask; files that fail stay in
 * pendingList until a folder-tree grant comes back through onActivityResult, when RetryCleanTask
 * stores the grant and finishWork retries them.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.android.systemoptimizer.wrapper.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The junk cleaner screen: JunkFileUpdater scans the storage roots on its own thread, the user
 * reviews the categories (JunkCategoryList) and cleans the selected files with JunkDeleteTask.
 */
public class JunkFile extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView junkView, sizeView, selectedView, cacheView, titleView, summaryView;
    /** The clean button. */
    View cleanButton;
    /**
     * Byte totals: the scan adds to sizeBytes, cacheBytes and junkBytes, removeEntry adds to
     * recoveredBytes, and refreshList copies selectedBytes from JunkCategoryList.selectedSize.
     */
    long elapsedMillis, sizeBytes, selectedBytes, startMillis, totalBytes, cacheBytes, junkBytes, recoveredBytes;
    /** The selected files (FileEntry). */
    List selectedList = new ArrayList<FileEntry>();
    /** The rows of the category list (String). */
    List rows = new ArrayList<String>();
    /** The categories (DuplicateGroup), the same list as JunkCategoryList.junkCategories. */
    List categories = new ArrayList<DuplicateGroup>();
    /** Files that could not be deleted directly; retried after SD-card tree access. */
    List<FileEntry> pendingList = new ArrayList<FileEntry>();
    static int lastSelectedCount;
    /** Largest category first. */
    static Comparator sizeComparator = new JunkSizeComparator();
    Thread scanThread;
    ArrayAdapter<String> adapter;
    AppPreferences prefs;
    /** The files still listed (junkCount), counted by refreshList. */
    JunkInfo junkInfo = new JunkInfo();
    /**
     * The exit listeners' duplicates mode, where they finish when scanItems is empty; this screen
     * lists junk only, so it stays false and they read junkInfo.
     */
    boolean showingDuplicates;
    List scanItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_file);
        prefs = new AppPreferences(this);
        titleView = (TextView) findViewById(R.id.junk_path);
        sizeView = (TextView) findViewById(R.id.junk_total);
        cacheView = (TextView) findViewById(R.id.junk_cache);
        junkView = (TextView) findViewById(R.id.junk_other);
        selectedView = (TextView) findViewById(R.id.junk_selected);
        summaryView = (TextView) findViewById(R.id.junk_freed);
        cleanButton = findViewById(R.id.junk_clean);
        cleanButton.setOnClickListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = (ListView) findViewById(R.id.junk_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The category list screen works on this same list object until the scan replaces both
        // references with its result.
        JunkCategoryList.junkCategories = categories;
        scanThread = new Thread(new JunkFileUpdater(this));
        scanThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // interrupt only sets the thread's flag; the scan ends early only where its code checks
        // that flag.
        scanThread.interrupt();
        super.onDestroy();
    }

    /** Leaving while junk is still listed asks first (PopUpOwner). */
    @Override
    public void onBackPressed() {
        // junkCount comes from the last refreshList, so it reflects the files still listed after
        // any deletions.
        if (junkInfo.junkCount > 0) {
            new PopUpOwner(this).run();
        } else {
            super.onBackPressed();
        }
    }

    /** A category row opens the category list. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, JunkCategoryList.class));
    }

    /** The clean button: asks first, or says that nothing is selected. */
    @Override
    public void onClick(View view) {
        // An empty selection gets a toast instead of the confirm dialog, so this path starts no
        // deletion.
        if (selectedList.isEmpty()) {
            Toast.makeText(this, getString(R.string.zero_sizerecoverd), Toast.LENGTH_SHORT).show();
            return;
        }
        // The template's two placeholders become %s for String.format; with 3 files of 1.5 MB
        // selected, they read 3 and the formatted size.
        new AlertDialog.Builder(this).setTitle(R.string.app_name)
                .setMessage(String.format(getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
                                .replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), selectedList.size() + "",
                        SystemOptimizerUtils.formatFileSize(selectedBytes)))
                .setPositiveButton(R.string.ok, new ConfirmDeleteClickListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    void refreshView() {
        refreshList();
        updateButtons();
    }

    /** Rebuilds the selection and the category rows from the files' selected flags. */
    void refreshList() {
        // Must run first: it updates JunkCategoryList.selectedSize, which is read further down.
        JunkCategoryList.countSelection();
        selectedList.clear();
        rows.clear();
        junkInfo.junkCount = 0;
        for (Object group : categories) {
            DuplicateGroup category = (DuplicateGroup) group;
            // junkCount counts every listed file, selected or not, so the back-press prompt and
            // the exit listeners see any junk that is left.
            junkInfo.junkCount += category.files.size();
            for (FileEntry entry : category.files) {
                if (entry.selected) {
                    selectedList.add(entry);
                }
            }
            // Each row reuses the delete template with the category's own file count and total
            // size.
            rows.add(category.hash + ": " + String.format(getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
                    .replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), category.files.size() + "",
                    SystemOptimizerUtils.formatFileSize(category.totalSize)));
        }
        selectedBytes = JunkCategoryList.selectedSize;
        selectedView.setText(SystemOptimizerUtils.formatFileSize(selectedBytes));
        summaryView.setText(SystemOptimizerUtils.formatFileSize(recoveredBytes));
        adapter.notifyDataSetChanged();
    }

    /** The clean button tells the selected size. */
    void updateButtons() {
        ((Button) cleanButton).setText(getString(R.string.junk_clean) + " " + SystemOptimizerUtils.formatFileSize(selectedBytes));
    }

    void updateSizeTexts(String cache, String junk) {
        cacheView.setText(cache);
        junkView.setText(junk);
    }

    void deleteSelected() {
        new StartJunkDeleteRunnable(this).run();
    }

    /** Runs on JunkDeleteTask's thread: deletes the selected files and adds up the freed bytes. */
    void deleteFiles(List<FileEntry> entries) {
        // Cleared first, so it holds only this run's failures; a caller that retries pendingList
        // must therefore pass a copy, as finishWork does.
        pendingList.clear();
        for (FileEntry entry : new ArrayList<FileEntry>(entries)) {
            // A false result leaves the entry listed and queues it in pendingList for the retry
            // after tree access.
            if (FileUtils.deleteFileOrDocument(new File(entry.path), this)) {
                removeEntry(entry);
            } else {
                pendingList.add(entry);
            }
        }
    }

    private void removeEntry(FileEntry entry) {
        // Accumulates across delete runs, so a retry adds to the bytes freed by the first pass.
        recoveredBytes += entry.size;
        for (Object group : categories) {
            DuplicateGroup category = (DuplicateGroup) group;
            // The entry is removed from every category that holds it, and totalSize shrinks only
            // where the remove succeeded, so it stays the sum of the files left.
            if (category.files.remove(entry)) {
                category.totalSize -= entry.size;
            }
        }
    }

    /** Stores the granted SD-card tree where FileUtils reads it (background, from RetryCleanTask). */
    void processActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the tree picker started by JunkOpenTreeClickListener; a cancelled
        // picker stores nothing.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // commit blocks until the tree is written, so later reads on this thread find it.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(getString(R.string.key_internal_uri_extsdcard_input), data.getData().toString()).commit();
            // Only the read and write grant bits may be passed when persisting the grant, so the
            // result's other flags are masked off.
            getContentResolver().takePersistableUriPermission(data.getData(), data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        }
    }

    /** Retries the files left over, then shows the result (background, from RetryCleanTask). */
    void finishWork() {
        // Files that fail again stay in pendingList.
        deleteFiles(new ArrayList<FileEntry>(pendingList));
        // The result popup is built on the UI thread, because this method runs in the background.
        runOnUiThread(new RetryResultRunnable(new ExitDialogHelper(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, a cancel included, starts a RetryCleanTask; processActivityResult inside
        // it filters on the request code and the result.
        new RetryCleanTask(this, requestCode, resultCode, data).execute(new Void[0]);
    }

    /**
     * Shows the freed bytes; exit finishes the screen. The caller sets the OK button's listener,
     * which closes the popup itself.
     */
    AlertDialog showResult(DialogInterface.OnClickListener exit) {
        refreshView();
        // Zero freed bytes, as when every deletion failed, picks the plain nothing-recovered
        // message instead of the size template.
        String message = recoveredBytes > 0 ? String.format(getString(R.string.storagedelete_alert)
                .replace("SIZE_OF_SPACE_DO_NOT_TRANSLATE", "%s"), SystemOptimizerUtils.formatFileSize(recoveredBytes))
                : getString(R.string.zero_sizerecoverd);
        // The popup can't be cancelled, so it ends only through OK or exit.
        return new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, null).setNegativeButton(R.string.junk_exit, exit).show();
    }
}
