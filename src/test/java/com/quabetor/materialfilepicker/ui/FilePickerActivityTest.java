package com.quabetor.materialfilepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.FileUtils;
import com.dalsafen.systemoptimizer.StorageMediaManager;
import com.quabetor.sample.DirectorySelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
    private File root;
    private FilePickerActivity picker;

    private File write(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        return file;
    }

    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) picker.getFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.directory_recycler_view);
    }

    private String names() {
        FileListAdapter adapter = (FileListAdapter) list().getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.append(adapter.getItem(i).getFile().getName()).append(' ');
        }
        return names.toString().trim();
    }

    private View row(int position, int id) {
        return list().getChildAt(position).findViewById(id);
    }

    @Before
    public void openBrowser() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(root, 1000, 500, 500);
        write("docs/a.txt");
        write("docs/.x");
        write("docs/sub/b.txt");
        StorageMediaManager manager = Robolectric.buildActivity(StorageMediaManager.class).setup().get();
        manager.findViewById(R.id.storage_layout).performClick();
        DirectorySelectorActivity selector = Robolectric.buildActivity(DirectorySelectorActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ListView roots = (ListView) selector.findViewById(R.id.storage_list);
        roots.performItemClick(null, 0, 0);
        picker = Robolectric.buildActivity(FilePickerActivity.class, shadowOf(selector).getNextStartedActivity())
                .setup().get();
    }

    @After
    public void forgetStorages() {
        ScanCache.getInstance().selectedPaths.clear();
    }

    @Test
    public void browserListsRenamesUnhidesZipsDeletesAndRefreshes() throws IOException {
        assertEquals("docs", names());
        row(0, R.id.item_file_content).performClick();
        assertEquals("sub .x a.txt", names());

        row(2, R.id.item_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_file_rename)).setText("c");
        rename.findViewById(R.id.btn_save).performClick();
        assertTrue(new File(root, "docs/c.txt").exists());
        assertEquals("sub .x c.txt", names());

        row(1, R.id.item_unhide).performClick();
        assertTrue(new File(root, "docs/x").exists());
        assertEquals("sub x c.txt", names());

        row(0, R.id.item_zip).performClick();
        assertTrue(new File(root, "docs/sub.zip").length() > 0);
        assertEquals("sub x c.txt sub.zip", names());

        row(2, R.id.item_file_content).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root, "docs/c.txt").exists());
        assertEquals("sub x sub.zip", names());

        write("docs/new.txt");
        picker.findViewById(R.id.refresh_btn).performClick();
        assertEquals("sub x sub.zip new.txt", names());
    }

    @Test
    public void renameOnAnSdCardWithoutAccessAsksForTheRootThenResumes() {
        File sdCard = new File(root.getParentFile(), "sdcard1");
        ScanCache.getInstance().selectedPaths.add(sdCard.getPath());
        picker.skipPermissionCheck = false;
        row(0, R.id.item_rename).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.give_permission).performClick();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        assertTrue((request.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0);

        sdCard.mkdirs();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tree, DirectoryFragment.getSavedUri(R.string.key_internal_uri_extsdcard_input, picker));
        assertEquals("docs", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_curfile)).getText().toString());
    }

    @Test
    public void refreshingAFolderThatStaysEmptySaysItIsUpToDate() {
        row(0, R.id.item_file_content).performClick();
        list();
        new File(root, "docs/sub/b.txt").delete();
        row(0, R.id.item_file_content).performClick();
        list();
        picker.findViewById(R.id.refresh_btn).performClick();
        assertEquals(picker.getString(R.string.uptodate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unhidingBesideAVisibleNamesakeKeepsBoth() throws IOException {
        write("docs/x");
        row(0, R.id.item_file_content).performClick();
        row(1, R.id.item_unhide).performClick();
        assertTrue(new File(root, "docs/.x").exists());
        assertEquals(picker.getString(R.string.unhide_fails), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesAndMovesReportOnlyWhatHappened() throws IOException {
        File file = write("docs/a.txt");
        assertFalse(FileUtils.copyFile(file, new File(root, "gone/a.txt"), picker));
        // Another volume, where a plain rename cannot move the file
        File moved = new File("/dev/shm", root.getParentFile().getName() + ".txt");
        assertTrue(FileUtils.renameFile(file, moved, picker));
        assertEquals(100, moved.length());
        assertFalse(file.exists() || !moved.delete());
    }
}
