/*
 * Drives the duplicate-file flow end to end under Robolectric. setUp writes six small files to the
 * emulated external storage, scan() runs ScanningClass and captures the intent it finishes with,
 * review() opens DataFillerActivity from that intent, and showTab() clicks a type tab and returns
 * its DuplicateFilesFragment. The tests then read the shared ScanCache singleton and the
 * fragments' pendingItems to check grouping, selection, opening, sharing and deletion. Every
 * helper that triggers UI work idles the main looper afterwards, so posted callbacks have run
 * before the assertions.
 */
package com.dalsafen.duplicatefilescleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import avee.app.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesTest {
    /**
     * Emulated external storage directory; every test file is written below it, and countExisting
     * resolves its paths against it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // Registers StatFs figures for the storage root so that any free-space query the scan
        // makes on it gets an answer under Robolectric.
        ShadowStatFs.registerStats(root, 1000, 500, 500);
        // MimeTypeMap is empty under Robolectric, so the two extensions the test files use are
        // mapped by hand; the open and share intents take their types from these mappings.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Runs every AsyncTask inline on the thread that starts it, so work the screens hand to
        // AsyncTask is finished before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The three 10-byte song files with equal content form one duplicate group of three, and
        // the two 20-byte pictures form a group of two. notes.txt is also 10 bytes, so it shares a
        // size with the songs but differs in content and must not be grouped.
        write("music/song.mp3", "aaaaaaaaaa");
        write("music/old/song.mp3", "aaaaaaaaaa");
        write("backup/song copy.mp3", "aaaaaaaaaa");
        write("photos/pic.jpg", "bbbbbbbbbbbbbbbbbbbb");
        write("backup/pic.jpg", "bbbbbbbbbbbbbbbbbbbb");
        write("notes.txt", "cccccccccc");
    }

    private void write(String path, String text) throws Exception {
        File file = new File(root, path);
        // Creates missing folders such as music/old before the stream opens, since
        // FileOutputStream does not create parent directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the scan as the program starts it and returns the intent it opens the review with. */
    private Intent scan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the storage permission before the activity is built keeps it from asking for
        // it; refusingTheStoragePermissionEndsTheScanScreen skips this grant to test the asking
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanningClass scanning = Robolectric.buildActivity(ScanningClass.class).setup().get();
        // The scan runs on its own thread. Joining with a 10-second cap keeps a hang from stalling
        // the run, and the idle that follows delivers whatever the thread posted to the main
        // thread.
        scanning.scanThread.join(10000);
        idle();
        assertTrue(scanning.isFinishing());
        return shadowOf(scanning).getNextStartedActivity();
    }

    private DataFillerActivity review() throws Exception {
        // The intent from scan() becomes the activity's launch intent, so the review reads what
        // that scan left in ScanCache.
        DataFillerActivity activity = Robolectric.buildActivity(DataFillerActivity.class, scan()).setup().get();
        idle();
        return activity;
    }

    private DuplicateFilesFragment showTab(DataFillerActivity activity, int tab) {
        ViewGroup tabs = activity.findViewById(R.id.sliding_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        idle();
        return (DuplicateFilesFragment) activity.pagerAdapter.getFragment(tab);
    }

    private List<String> names(List<FileItem> files) {
        List<String> names = new ArrayList<String>();
        for (FileItem file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void scanGroupsTheCopiesAndKeepsTheFirstOfEachUnselected() throws Exception {
        Intent next = scan();

        assertEquals(DataFillerActivity.class.getName(), next.getComponent().getClassName());
        // The review is expected to open with typeID 1. Two name groups hold the three songs and
        // the two pictures, so unsortedFiles counts 3 + 2 = 5 and notes.txt is left out.
        assertEquals(1, next.getIntExtra("typeID", 0));
        ScanCache cache = ScanCache.getInstance();
        assertEquals(2, cache.filesByName.size());
        assertEquals(5, cache.unsortedFiles.size());
        // Within each group the first file stays unselected as the copy to keep, and every later
        // copy starts selected for deletion.
        for (ArrayList<FileItem> group : cache.filesByName.values()) {
            assertFalse(group.get(0).getSelected());
            for (FileItem copy : group.subList(1, group.size())) {
                assertTrue(copy.getSelected());
            }
        }
    }

    @Test
    public void reviewSortsTheGroupsIntoTypeTabsAndOpensOrSharesAFile() throws Exception {
        DataFillerActivity activity = review();

        // Tab 1 holds the three songs, tabs 2 and 4 are empty, and tab 3 holds the two pictures.
        assertEquals(3, showTab(activity, 1).pendingItems.size());
        assertEquals(0, showTab(activity, 2).pendingItems.size());
        assertEquals(0, showTab(activity, 4).pendingItems.size());
        DuplicateFilesFragment pictures = showTab(activity, 3);
        assertEquals(1, pictures.typeId);
        assertEquals(List.of("pic.jpg", "pic.jpg"), names(pictures.pendingItems));

        View row = pictures.listView.getChildAt(0);
        // Clicking a row's detail area should open the file with ACTION_VIEW and the type mapped
        // in setUp. A long click should start a chooser whose wrapped EXTRA_INTENT is ACTION_SEND.
        row.findViewById(R.id.file_detaillayout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/jpeg", open.getType());
        row.findViewById(R.id.file_detaillayout).performLongClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        DuplicateFilesFragment all = showTab(activity, 0);
        FileListAdapter adapter = (FileListAdapter) all.listView.getAdapter();
        // Creates and binds a holder directly at the index of the first "song.mp3", so the row
        // under test is chosen by name rather than by which rows the list has laid out.
        FileViewHolder song = adapter.onCreateViewHolder(all.listView, 0);
        adapter.onBindViewHolder(song, names(all.pendingItems).indexOf("song.mp3"));
        song.detailLayout.performLongClick();
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/mpeg", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void twoGroupsOfOneTypeStayApartAndUnreadableFilesAreNoCopies() throws Exception {
        // Adds a second pair of pictures whose 10-byte size matches the songs and notes.txt, so
        // files of one size and one type must still be split by content.
        write("photos/sky.jpg", "dddddddddd");
        write("backup/sky.jpg", "dddddddddd");
        scan();
        for (Map.Entry<String, ArrayList<FileItem>> group : ScanCache.getInstance().filesByHash.entrySet()) {
            for (FileItem file : group.getValue()) {
                // Only groups with more than one file are checked. Each member's group id must
                // equal the hash key its group is stored under, so the two picture pairs keep
                // separate ids.
                if (group.getValue().size() > 1) assertEquals(group.getKey(), file.getGroupId());
            }
        }

        ScanningClass scanning = Robolectric.buildActivity(ScanningClass.class).setup().get();
        scanning.scanThread = new Thread();
        scanning.hashGroups = new HashMap<String, ArrayList<FileItem>>();
        HashMap<Long, ArrayList<FileItem>> sameSize = new HashMap<Long, ArrayList<FileItem>>();
        sameSize.put(10L, new ArrayList<FileItem>());
        for (String name : new String[] {"a", "b"}) {
            FileItem unreadable = new FileItem();
            // Two unreadable files of equal size are fed straight into the hashing step; because
            // their content can't be read, they must not come out as a duplicate group.
            unreadable.setPath("/proc/self/mem"); // opens, but reading fails with an I/O error
            unreadable.setName(name);
            sameSize.get(10L).add(unreadable);
        }
        scanning.sizeGroups = new ArrayList<HashMap<Long, ArrayList<FileItem>>>(List.of(sameSize));
        scanning.hashDuplicateCandidates();
        assertTrue(ScanCache.getInstance().filesByName.isEmpty());
    }

    @Test
    public void theListsShareOneThumbnailLoader() throws Exception {
        DuplicateFilesFragment all = (DuplicateFilesFragment) review().pagerAdapter.getFragment(0);
        // Counts the dispatcher threads before and after two reloads; an equal count means the
        // reloads reused one thumbnail loader instead of starting more.
        int threads = picassoThreads();
        all.reloadList();
        all.reloadList();
        assertEquals(threads, picassoThreads());
    }

    private static int picassoThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Picasso-Dispatcher")) count++;
        }
        return count;
    }

    @Test
    public void selectingTheLastUnselectedCopyOfAGroupIsRefused() throws Exception {
        DuplicateFilesFragment pictures = showTab(review(), 3);
        // Item 0 of the pictures tab is the unselected copy. Ticking it would leave the group with
        // nothing to keep, so the tick must be refused with a toast.
        FileItem kept = pictures.pendingItems.get(0);

        pictures.listView.getChildAt(0).findViewById(R.id.chkbox).performClick();

        assertFalse(kept.getSelected());
        assertEquals(pictures.getString(R.string.notwholegroup), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheSelectedCopiesLeavesOneOfEachGroupAndShowsTheFreedSize() throws Exception {
        DataFillerActivity activity = review();
        DuplicateFilesFragment all = (DuplicateFilesFragment) activity.pagerAdapter.getFragment(0);

        // With the initial selection, the confirmed delete removes two song copies and one
        // picture: 10 + 10 + 20 = 40 bytes. The result dialog must show that figure followed by a
        // space, and the tab's list must end up empty.
        all.getView().findViewById(R.id.delete_selected).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(new File(root, "notes.txt").exists());
        assertEquals(1, countExisting("music/song.mp3", "music/old/song.mp3", "backup/song copy.mp3"));
        assertEquals(1, countExisting("photos/pic.jpg", "backup/pic.jpg"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(SystemOptimizerUtils.formatFileSize(40) + " ", ((TextView) result.findViewById(R.id.size_txt)).getText().toString());
        assertTrue(all.pendingItems.isEmpty());
        // Pressing details on the result dialog should finish the review screen.
        result.findViewById(R.id.details).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNothingSelectedTheDialogSaysNotDeleted() throws Exception {
        DuplicateFilesFragment all = (DuplicateFilesFragment) review().pagerAdapter.getFragment(0);

        // After unselect all nothing is marked, so confirming the delete should report nothing
        // deleted and leave all five files in the list.
        all.getView().findViewById(R.id.unselect_all).performClick();
        all.getView().findViewById(R.id.delete_selected).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg);
        assertEquals(all.getString(R.string.app_manager_notdeletedtittle), title.getText().toString());
        assertEquals(5, all.pendingItems.size());
    }

    @Test
    public void refusingTheStoragePermissionEndsTheScanScreen() {
        ScanningClass scanning = Robolectric.buildActivity(ScanningClass.class).setup().get();
        // Without a prior grant, setup asks for the storage permission. A denial is then delivered
        // as if from the system dialog, and the screen must finish with a toast.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(scanning).getLastRequestedPermission().requestedPermissions[0]);

        scanning.onRequestPermissionsResult(104, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(scanning.isFinishing());
        assertEquals(scanning.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts how many of the given paths under root still exist; the delete test uses it to check
     * that exactly one file of each group survives.
     */
    private int countExisting(String... paths) {
        int count = 0;
        for (String path : paths) {
            if (new File(root, path).exists()) {
                count++;
            }
        }
        return count;
    }
}
