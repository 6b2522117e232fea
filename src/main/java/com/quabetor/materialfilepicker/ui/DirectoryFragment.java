/*
 * Shows one folder's entries in a list and handles deletion and storage-access grants for them.
 * Listings are cached per trimmed path in the host FilePickerActivity's fileListCache. The
 * clickCount on that activity chooses between a nested and a flat listing. loadFiles starts
 * LoadFilesTask, and updateView either shows the empty view or builds a new FileListAdapter for
 * the result. deleteEntry records deletedSize and deleteFailed, which showResultDialog then reads,
 * so deleteEntry must run first. Folder-picker results come back through onActivityResult under
 * request codes 4 and 5.
 */
package com.quabetor.materialfilepicker.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import animation.recyclerview.item.animators.ListItemAnimator;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.quabetor.materialfilepicker.filter.FileFilter;
import com.quabetor.materialfilepicker.utils.FileListUtils;
import com.quabetor.materialfilepicker.utils.FileItem;
import com.quabetor.materialfilepicker.widget.EmptyRecyclerView;
import com.library.recyclerview.item.decoration.DividerItemDecoration;
import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a FilePickerActivity that implements DirectoryFragmentListener. onAttach casts
 * the host to the listener, and several methods cast getActivity() to FilePickerActivity.
 */
public class DirectoryFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    DirectoryFragmentListener listener;
    String currentPath;
    File fileToDelete;
    FileListAdapter adapter;
    boolean deletePending;

    private FileFilter fileFilter;

    private LinearLayout emptyView;
    private EmptyRecyclerView recyclerView;
    /**
     * Bytes freed by the latest deleteEntry call. It is reset to zero at the start of that call
     * and read by showResultDialog, where zero means nothing was freed.
     */
    private long deletedSize;

    /**
     * Set to true by deleteEntry when both delete attempts fail or throw; deleteEntry itself does
     * not reset it.
     */
    private boolean deleteFailed;
    private ArrayList<String> ignoredPaths = null;
    /**
     * Passed unchanged to every FileListUtils listing call; it stays 0 when the argument is
     * absent.
     */
    private int checkState = 0;
    /**
     * Closes open swipe rows whenever the list scrolls; it is registered in onCreateView.
     */
    RecyclerView.OnScrollListener scrollListener = new DirectoryScrollListener(this);
    /**
     * Cleared to null at each loadFiles call.
     */
    List<FileItem> fileObjects = null;


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
            // Throws ClassCastException at attach time if the host activity does not implement
            // DirectoryFragmentListener.
            listener = (DirectoryFragmentListener) activity;
        }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The bundle keys written here are the ones readArguments reads back, so both must change
     * together.
     */
    public static DirectoryFragment newInstance(String initialPath, FileFilter fileFilter, int checkstate) {
        DirectoryFragment directoryFragment = new DirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_file_path", initialPath);
        bundle.putSerializable("arg_filter", fileFilter);
        bundle.putInt("checkstate", checkstate);
        directoryFragment.setArguments(bundle);
        return directoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_directory, container, false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.directory_empty_view);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.directory_recycler_view);

        // With this manager, smooth scrolls centre the target item. setupAdapter later installs a
        // plain LinearLayoutManager in its place once a listing is shown.
        DirectoryLayoutManager manager = new DirectoryLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        recyclerView.setItemAnimator(new ListItemAnimator());


        recyclerView.setOnScrollListener(scrollListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ignoredPaths is read from the shared ScanCache here and again in every loadFiles call.
        // readArguments must run before loadFiles because the listing methods read currentPath,
        // fileFilter and checkState.
        ignoredPaths = (ArrayList<String>) ScanCache.getInstance().ignoredPaths;
        readArguments();
        loadFiles();
    }


    /**
     * OK hands the chosen file to ConfirmDeleteClickListener and Cancel goes to
     * CancelDeleteClickListener. Since the dialog is not cancelable, it cannot be closed any other
     * way.
     */
    protected void confirmDelete(File parent) {
        String text = getString(R.string.storage_deletion_msg);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.confirm_delete_alert));
        alert.setCancelable(false);
        alert.setMessage(text);
        alert.setPositiveButton(getString(R.string.ok_alert), new ConfirmDeleteClickListener(this, parent));
        alert.setNegativeButton(getString(R.string.cancel), new CancelDeleteClickListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();
        // The buttons are recoloured only after show(), because an AlertDialog creates its buttons
        // when it is shown and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.blackcolor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.blackcolor));
    }

    /**
     * Runs asynchronously: it only starts LoadFilesTask and returns, so callers see the new
     * listing only after that task completes.
     */
    private void loadFiles() {
        fileObjects = null;
        ignoredPaths = (ArrayList<String>) ScanCache.getInstance().ignoredPaths;
        SystemOptimizerUtils.logDebug("FilePickerActivity.getClickCount :" + ((FilePickerActivity) getActivity()).clickCount);

        new LoadFilesTask(this).execute(new Void[0]);
    }


    /**
     * A null or empty result shows the empty view and returns without touching the adapter. The
     * adapter therefore keeps the previous folder's adapter, or stays null on the first load. If
     * setting visibility throws, the exception is printed and the method still falls through to
     * setupAdapter.
     */
    protected void updateView(List<FileItem> result) {
        if (result == null || result.size() <= 0) {
            try {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setupAdapter(result);
    }

    /**
     * Builds a fresh adapter on every call, wires FileActionCallback as its listener and registers
     * emptyView with the EmptyRecyclerView.
     */
    private void setupAdapter(List<FileItem> result) {
        adapter = new FileListAdapter(getActivity(), result, this);
        adapter.setListener(new FileActionCallback(this));
        // Replaces the DirectoryLayoutManager set in onCreateView with a plain vertical
        // LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * Returns the cached list for currentPath when one exists; otherwise it lists the folder and
     * caches the result. A clickCount above 1 picks getNestedFileList, otherwise getFileList. Only
     * the trimmed path is the cache key, so a cached flat listing is returned even when a nested
     * one would be chosen, and the other way round.
     */
    final List<FileItem> getFilteredFiles() {
        List<FileItem> fileObjects;

        if (((FilePickerActivity) getActivity()).clickCount > 1) {
            if (((FilePickerActivity) getActivity()).fileListCache.containsKey(currentPath.trim())) {
                fileObjects = ((FilePickerActivity) getActivity()).fileListCache.get(currentPath.trim());
            } else {
                fileObjects = FileListUtils.getNestedFileList(currentPath, fileFilter, checkState);
                ((FilePickerActivity) getActivity()).fileListCache.put(currentPath.trim(), fileObjects);
            }
        } else {
            if (((FilePickerActivity) getActivity()).fileListCache.containsKey(currentPath.trim())) {
                fileObjects = ((FilePickerActivity) getActivity()).fileListCache.get(currentPath.trim());
            } else {
                fileObjects = FileListUtils.getFileList(currentPath, fileFilter, checkState);
                ((FilePickerActivity) getActivity()).fileListCache.put(currentPath.trim(), fileObjects);
            }
        }
        // Drop empty files and folders from the list
        List<FileItem> temp = new ArrayList<>();
        // Zero-size entries are removed from the very list held in the cache, so the cache loses
        // them too. Iterating a copy avoids the ConcurrentModificationException that removing from
        // fileObjects inside its own for-each would throw. Example: a folder holding an empty
        // a.txt and a subfolder b whose getFolderSize is 4096 keeps only b.
        temp.addAll(fileObjects);
        for (FileItem obj : temp) {
            File file = obj.getFile();
            long size = 0;
            if (file.isDirectory()) {
                size = SystemOptimizerUtils.getFolderSize(file);
                Log.e("FileItem File Directory:", file.getName());
                Log.e("FileItem File Size:", size + "");
            } else {
                size = file.length();
                Log.e("FileItem File Name:", file.getName());
                Log.e("FileItem File Size:", file.length() + "");
            }
            // File.length() returns 0 for a file that no longer exists, so entries deleted on disk
            // since caching are also dropped here.
            if (size <= 0) {
                fileObjects.remove(obj);
            }
        }
        return fileObjects;
    }

    /**
     * checkState falls back to 0 when absent, and currentPath keeps its previous value if the path
     * argument is null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            checkState = getArguments().getInt("checkstate");

            if (getArguments().getString("arg_file_path") != null) {
                currentPath = getArguments().getString("arg_file_path");
            }
            fileFilter = (FileFilter) getArguments().getSerializable("arg_filter");
        }
    }


    /**
     * Deletes synchronously on the calling thread and fills deletedSize for showResultDialog. It
     * first tries FileUtils.deleteRecursively, and only if that returns false does it try
     * FileUtils.deleteTree with the activity. Each success increments SystemHelper.retryCount and
     * adds the measured size. All exceptions are caught and printed, so the caller learns the
     * outcome only through deletedSize and deleteFailed.
     */
    public void deleteEntry(File entry) {

        deletedSize = 0;
        try {
            List<String> deletedPaths = new ArrayList<>();
            try {
                Thread.sleep(0);
                // Size is measured before deleting, because afterwards a folder has nothing left
                // to count and length() returns 0.
                long size = 0;
                if (entry.isDirectory())
                    size = SystemOptimizerUtils.getFolderSize(entry);
                else
                    size = entry.length();
                SystemOptimizerUtils.logDebug("GEt Path isChecked2===>" + entry.getAbsolutePath());
                if (entry.exists()) {
                    if(FileUtils.deleteRecursively(entry)) {
                        SystemHelper.retryCount++;
                        deletedPaths.add(entry.getAbsolutePath());
                        SystemOptimizerUtils.logDebug("GEt Path ===>" + entry.getAbsolutePath());
                        deletedSize = deletedSize + size;
                    }
                    else{
                        try {
                            SystemOptimizerUtils.logDebug("GEt Path FileUtil.deleteFile3===>" + entry.getAbsolutePath());
                            if (FileUtils.deleteTree(entry, getActivity())) {
                                SystemOptimizerUtils.logDebug("GEt Path Deletesuccess4===>" + entry.getAbsolutePath());
                                SystemHelper.retryCount++;
                                deletedPaths.add(entry.getAbsolutePath());
                                SystemOptimizerUtils.logDebug("GEt Path ===>" + entry.getAbsolutePath());
                                deletedSize = deletedSize + size;
                            } else {
                                SystemOptimizerUtils.logDebug("GEt Path NotDeletesuccess4===>" + entry.getAbsolutePath());
                                deleteFailed = true;
                            }
                        } catch (Exception e) {
                            // A failure whose message reports that the MEDIA_MOUNTED broadcast is
                            // not allowed is not recorded as a failed delete. Any other exception,
                            // including one with no message, is recorded.
                            if (e.getMessage() == null || !e.getMessage().contains("not allowed to send broadcast android.intent.action.MEDIA_MOUNTED")) {
                                deleteFailed = true;

                            }
                        }
                    }
                } else {
                    // A file that is already gone counts as deleted
                    SystemHelper.retryCount++;
                    deletedPaths.add(entry.getAbsolutePath());
                    SystemOptimizerUtils.logDebug("GEt Path ===>" + entry.getAbsolutePath());
                    // For a missing entry, size came from length(), which is 0, so deletedSize
                    // stays 0 and showResultDialog shows the error toast.
                    deletedSize = deletedSize + size;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On success this takes the entry out of the adapter list, saves that list back to the cache
     * and shows the freed space. Otherwise only an error toast is shown. Open swipe rows are
     * closed on both paths.
     */
    final void showResultDialog(File deleted) {
        if (deletedSize > 0) {

            // A copy is iterated so the matched item can be removed from the adapter's own list
            // inside the loop.
            List<FileItem> files = new ArrayList<>();
            List<FileItem> fileList = adapter.getFiles();
            files.addAll(fileList);
            for (FileItem fileObject : files) {
                // Matches by reference, not by path, so an item is removed only when deleted is
                // the same File object the adapter holds. At most one item is removed.
                if (fileObject.getFile() == deleted) {
                    fileList.remove(fileObject);
                    break;

                }
            }
            adapter.notifyDataSetChanged();
            ((FilePickerActivity) getActivity()).fileListCache.put(currentPath.trim(), fileList);
            if (adapter.getOpenItems().size() > 0) {
                adapter.closeAllItems();
            }

            // The freed-space dialog is not cancelable and closes through the details button's
            // ResetDialogClickListener.
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.app_uninstall_space_alert, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setView(dialogView);
            dialog.setCancelable(false);
            dialog.show();
            TextView size_txt = (TextView) dialogView.findViewById(R.id.size_txt);
            TextView msg = (TextView) dialogView.findViewById(R.id.msg);
            TextView textspacefree = (TextView) dialogView.findViewById(R.id.textspacefree);
            Button details = (Button) dialogView.findViewById(R.id.details);
            if (deletedSize != 0) {
                msg.setText(getResources().getString(R.string.app_manager_mb_saved_space));
                size_txt.setText(SystemOptimizerUtils.formatFileSize(deletedSize) + " ");
                // The string resource carries a literal placeholder token that is swapped for %s.
                // String.format then inserts the formatted size wrapped in a green font tag, which
                // Html.fromHtml renders.
                textspacefree.setText(Html.fromHtml(String.format(getResources().getString(R.string.storagedelete_alert).replace("SIZE_OF_SPACE_DO_NOT_TRANSLATE", "%s"), "<font color='#4DAA0F'>"
                        + SystemOptimizerUtils.formatFileSize(deletedSize)
                        + "</font>")));
            } else if (!deleteFailed) {
                msg.setText(getResources().getString(R.string.app_manager_mb_saved_space));
                size_txt.setText("");
                textspacefree.setText(getResources().getString(R.string.zero_sizerecoverd));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                msg.setText(getResources().getString(R.string.app_manager_mb_saved_space));
                size_txt.setText("");
                textspacefree.setText(getResources().getString(R.string.zero_sizerecoverd));
            } else {
                msg.setText(getResources().getString(R.string.oops));
                size_txt.setText("");
                textspacefree.setText(getResources().getString(R.string.permission_denied));
            }
            details.setOnClickListener(new ResetDialogClickListener(this, dialog));
        } else {
            // Reached when deletedSize is 0, which includes deleting an entry that was already
            // missing.
            Toast.makeText(getActivity(), getString(R.string.sd_permission_err), 100).show();

            if (adapter.getOpenItems().size() > 0) {
                adapter.closeAllItems();
            }
        }

    }

    /**
     * Set by showPermissionSteps to the action waiting for access: 'R' rename, 'Z' zip, 'U' unhide.
     */
    char pendingAction;


    /**
     * Handles a folder-picker result for request codes 4 and 5. On RESULT_OK it stores the
     * returned tree URI under the input key and persists read and write access to it; any other
     * result only prints a message. data is dereferenced only on RESULT_OK.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void onPermissionResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 ||
                requestCode == 5) {
            Uri currentUri = getSavedUri(R.string.key_internal_uri_extsdcard_input, getActivity());
            if (currentUri == null) currentUri = getSavedUri(R.string.key_internal_uri_extsdcard_photos, getActivity());


            Uri uri = null;


            if (resultCode == Activity.RESULT_OK) {

                uri = data.getData();
                saveUri(R.string.key_internal_uri_extsdcard_input, uri, getActivity());


            }
            if (resultCode != Activity.RESULT_OK)
                System.out.println("File is not writable");

            else {
                // Only the read and write grant bits are kept from the returned intent, because
                // takePersistableUriPermission accepts only those modes.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Persist the granted URI permission.
                getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
            }
        }
    }

    /**
     * Only successful results continue. Code 4 resumes a delete through ResumeDeleteTask, and code
     * 5, which OpenTreeClickListener uses, resumes the pending action through ResumeActionTask.
     * Cancelled or other results are ignored.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult
            (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            new ResumeDeleteTask(this, requestCode, resultCode, data).execute(new Void[0]);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            new ResumeActionTask(this, requestCode, resultCode, data).execute(new Void[0]);
        }

    }


    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the URI saved under the given string resource key, or null.
     */
    public static Uri getSavedUri(int resource, Context context) {
        // The preference key is the resource's string text, not its id, so changing that text
        // leaves earlier saved URIs unreachable.
        String uriString = getPrefs(context).getString(context.getString(resource), null);
        return uriString != null ? Uri.parse(uriString) : null;
    }

    public static void saveUri(int resource, Uri uri, Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // SharedPreferences.Editor treats writing null for a key as removing it, so getSavedUri
        // then returns null. apply() updates memory at once and writes to disk in the background.
        if (uri == null) editor.putString(context.getString(resource), null);
        else editor.putString(context.getString(resource), uri.toString());
        editor.apply();
    }

    /**
     * Re-lists the folder and reconciles the cached list by path, using the same clickCount rule
     * as getFilteredFiles. Only list sizes pick the branch: equal sizes count as up to date
     * without comparing paths. Example: with 5 cached and 7 fresh items, the 2 paths not in the
     * cache are appended and loadFiles reloads. With 7 cached and 5 fresh, the 2 cached paths no
     * longer listed are removed instead.
     */
    public void refreshFiles() {
        try {
            List<FileItem> freshList = null;
            List<FileItem> cachedList = null;
            if (((FilePickerActivity) getActivity()).clickCount > 1) {
                freshList = FileListUtils.getNestedFileList(currentPath, fileFilter, checkState);
                // cachedList is the cache's own list, so the adds and removes below change the cache
                // directly.
                cachedList = ((FilePickerActivity) getActivity()).fileListCache.get(currentPath.trim());

            } else {
                freshList = FileListUtils.getFileList(currentPath, fileFilter, checkState);
                cachedList = ((FilePickerActivity) getActivity()).fileListCache.get(currentPath.trim());
            }

            if (cachedList.size() == freshList.size()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.uptodate), 100).show();
                // No adapter is set while the folder has been empty since it was opened
                if (adapter != null && adapter.getOpenItems().size() > 0) {
                    adapter.closeAllItems();
                }
            } else {
                if (freshList.size() > cachedList.size()) {
                    List<FileItem> toAddList = new ArrayList<>();
                    for (FileItem fresh : freshList) {
                        boolean isAvailable = false;
                        for (FileItem cached : cachedList) {
                            // Membership is decided by absolute path, comparing every fresh item
                            // with every cached one.
                            if (fresh.getFile().getAbsolutePath().equals(cached.getFile().getAbsolutePath())) {
                                isAvailable = true;
                            }
                        }
                        if (!isAvailable) {

                            toAddList.add(fresh);
                        }
                    }
                    for (FileItem item : toAddList) {
                        cachedList.add(item);
                    }
                    // After the cache is updated, loadFiles starts a new asynchronous load.
                    loadFiles();
                } else if (cachedList.size() > freshList.size()) {
                    List<FileItem> toRemoveList = new ArrayList<>();
                    for (FileItem cached : cachedList) {
                        boolean isAvailable = false;
                        for (FileItem fresh : freshList) {
                            if (cached.getFile().getAbsolutePath().equals(fresh.getFile().getAbsolutePath())) {
                                isAvailable = true;
                            }
                        }
                        if (!isAvailable) {

                            toRemoveList.add(cached);
                        }
                    }
                    for (FileItem item : toRemoveList) {
                        cachedList.remove(item);

                    }
                    loadFiles();
                }


                // Shown after either size-mismatch branch, before the asynchronous reload
                // finishes.
                Toast.makeText(getActivity(), getResources().getString(R.string.refresh_succ), 100).show();

            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here, and the failure toast itself reads another
            // resource.
            Toast.makeText(getActivity(), getResources().getString(R.string.refresh_fails), 100).show();
            e.printStackTrace();
        }
    }


    /**
     * Records which action waits for access and shows a non-cancelable dialog. The dialog either
     * opens the system folder picker or just closes.
     */
    public void showPermissionSteps(char action) {
        this.pendingAction = action;
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.steps_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();

        TextView btnOpen = (TextView) dialogView.findViewById(R.id.give_permission);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.cancel);

        // Open starts the system tree picker with request code 5, whose result onActivityResult
        // passes to ResumeActionTask. Cancel goes to CancelPermissionClickListener.
        btnOpen.setOnClickListener(new OpenTreeClickListener(this, dialog));
        btnCancel.setOnClickListener(new CancelPermissionClickListener(this, dialog));
    }


}
