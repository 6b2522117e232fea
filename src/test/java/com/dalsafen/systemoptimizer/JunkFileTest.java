/*
 * Tests the junk cleaner screens against real files under Robolectric's external storage. setUp
 * installs one package and writes four files of 100, 200, 250 and 400 bytes, plus an empty folder.
 * The JunkFile screen scans these into categories, and cleaning deletes the selected items and
 * shows the freed size; JunkCategoryList and JunkDetail change which files are selected. The
 * result dialog's buttons and the stored rating time decide whether the screen finishes, and a
 * folder that fails to delete goes through a document-tree request before it is removed.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.systemoptimizer.ui.DetailPopup;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.android.systemoptimizer.wrapper.FileEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import avee.app.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class JunkFileTest {
    File root = Environment.getExternalStorageDirectory();

    static File make(File dir, String name, int size) throws IOException {
        // Parent folders are created first, and the file is filled with size zero bytes, so its
        // length is exactly size.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    @Before
    public void setUp() throws IOException {
        // AsyncTasks then run on the calling thread, so their work has finished by the time the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        make(root, "a.log", 100);
        make(new File(root, "Download"), "b.tmp", 200);
        make(root, "c.apk", 250);
        make(new File(root, "Android/data/com.example.game/cache"), "d.bin", 400);
        // This folder stays empty, and the scan reports it as residual with 0KB.
        new File(root, "Leftover").mkdirs();
    }

    JunkFile scanned() throws InterruptedException {
        JunkFile junk = Robolectric.buildActivity(JunkFile.class).setup().get();
        // The scan runs on its own thread; joining it and then idling the main looper lets the
        // results it posted reach the views.
        junk.scanThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        return junk;
    }

    AlertDialog clean(JunkFile junk) {
        junk.findViewById(R.id.junk_clean).performClick();
        // Confirms the clean prompt and returns the dialog shown after cleaning, which is the
        // freed-size result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void scanListsJunkByCategoryAndCleanDeletesItAndShowsFreedSize() throws Exception {
        JunkFile junk = scanned();
        // 950 = 100 + 200 + 250 + 400; the 400-byte file counts as cache and the other 550 bytes
        // as junk.
        assertEquals("950Bytes", junk.sizeView.getText().toString());
        assertEquals("400Bytes", junk.cacheView.getText().toString());
        assertEquals("550Bytes", junk.junkView.getText().toString());
        assertTrue(junk.rows.contains("Log files: 1 files, 100Bytes"));
        assertTrue(junk.rows.contains("Cache files: 1 files, 400Bytes"));
        assertTrue(junk.rows.contains("Residual files: 1 files, 0KB"));
        // Five items are selected: the four files and the empty folder, all of them selected after
        // a scan.
        assertEquals(5, junk.selectedList.size());

        junk.findViewById(R.id.junk_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(root, "a.log").exists() || new File(root, "Download/b.tmp").exists()
                || new File(root, "Leftover").exists() || new File(root, "Android/data/com.example.game/cache/d.bin").exists());
        assertEquals("950Bytes", junk.summaryView.getText().toString());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("950Bytes of storage space freed.", shadowOf(result).getMessage().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // rating never offered yet
        // With no rating shown before, OK opens the rating dialog instead of leaving, and a
        // nonzero rating time is stored.
        assertFalse(result.isShowing() || junk.isFinishing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us));
        assertTrue(new AppPreferences(junk).getRememberRatingAlert() > 0);
    }

    @Test
    public void leavingWithJunkAsksFirst() throws Exception {
        JunkFile junk = scanned();
        // Back with junk present asks first: the negative button keeps the screen, and the
        // positive button finishes it.
        junk.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(ask.isShowing() || junk.isFinishing());
        junk.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(junk.isFinishing());
    }

    @Test
    public void withinTheRatingIntervalTheResultFinishesOnlyWhenNoJunkIsLeft() throws Exception {
        JunkFile junk = scanned();
        // A rating time of now puts the screen inside the rating interval, so OK on the result
        // skips the rating dialog.
        new AppPreferences(junk).setRememberRatingAlert(System.currentTimeMillis());
        FileEntry log = null;
        for (Object group : junk.categories) {
            for (FileEntry entry : ((DuplicateGroup) group).files) {
                // Looks for the a.log entry across all category groups; the loop keeps the last
                // match.
                log = entry.name.equals("a.log") ? entry : log;
            }
        }
        // Deselecting a.log leaves 100 bytes of junk after the clean, so OK on the result keeps
        // the screen open.
        log.selected = false;
        junk.refreshView();
        clean(junk).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(junk.isFinishing());
        // Once a.log is selected again and cleaned, nothing is left, and the same OK now finishes
        // the screen.
        log.selected = true;
        junk.refreshView();
        clean(junk).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(junk.isFinishing());
    }

    @Test
    public void categoriesAndDetailSelectFilesAndAnUnselectedCleanSaysSo() throws Exception {
        JunkFile junk = scanned();
        ListView rows = junk.findViewById(R.id.junk_list);
        // Row 0 opens the category list through an intent, which the test builds into the next
        // activity.
        shadowOf(rows).performItemClick(0);
        Intent next = shadowOf(junk).getNextStartedActivity();
        JunkCategoryList list = Robolectric.buildActivity(JunkCategoryList.class, next).setup().get();
        TextView selected = list.findViewById(R.id.junk_selected_size);
        assertEquals("Selected: 950Bytes", selected.getText().toString());
        assertTrue(JunkCategoryList.headerCheckBox.isChecked());

        ListView categories = list.findViewById(R.id.junk_category_list);
        shadowOf(categories).populateItems();
        categories.getChildAt(0).findViewById(R.id.check).performClick(); // "APK files" first by name
        // Unchecking the 250-byte APK category leaves 950 - 250 = 700 bytes selected and clears
        // the header box.
        assertEquals("Selected: 700Bytes", selected.getText().toString());
        assertFalse(JunkCategoryList.headerCheckBox.isChecked());
        // The header box selects everything again (950); clicked once more, it selects nothing,
        // which shows as 0KB.
        JunkCategoryList.headerCheckBox.performClick();
        assertEquals("Selected: 950Bytes", selected.getText().toString());
        JunkCategoryList.headerCheckBox.performClick();
        assertEquals("Selected: 0KB", selected.getText().toString());

        // Categories are ordered by name, so row 1 is the cache category.
        shadowOf(categories).performItemClick(1);
        JunkDetail detail = Robolectric.buildActivity(JunkDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Cache files", detail.getTitle().toString());
        shadowOf(detail.listView).populateItems();
        // A long click opens the detail popup, and any touch down on the list closes it.
        detail.listView.getChildAt(0).performLongClick();
        assertNotNull(DetailPopup.instance);
        detail.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(DetailPopup.instance);
        // Each item click toggles the file's selected flag, so two clicks return it to unselected.
        shadowOf(detail.listView).performItemClick(0);
        assertTrue(detail.category.files.get(0).selected);
        shadowOf(detail.listView).performItemClick(0);
        assertFalse(detail.category.files.get(0).selected);

        // With everything unselected, a clean deletes nothing and shows a toast instead.
        junk.refreshView();
        junk.findViewById(R.id.junk_clean).performClick();
        assertEquals("No space recovered", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "a.log").exists());
    }

    @Test
    public void aFolderThatCannotBeDeletedAsksForTreeAccessThenIsDeleted() throws Exception {
        JunkFile junk = scanned();
        // Adding a file after the scan makes Leftover non-empty, so deleting the folder fails and
        // the folder is kept in pendingList.
        File leftover = make(new File(root, "Leftover"), "new.txt", 10);
        junk.findViewById(R.id.junk_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, junk.pendingList.size());

        // The open button in the storage-access dialog asks for a document tree with
        // OPEN_DOCUMENT_TREE.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.junk_sd_open).performClick();
        Intent request = shadowOf(junk).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", request.getAction());
        // The file is removed before the result arrives, so the retried delete of the folder can
        // succeed.
        leftover.delete();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(junk).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        shadowOf(Looper.getMainLooper()).idle();

        // The granted tree URI is saved in the default preferences, under the key named by that
        // string resource.
        assertEquals(tree.toString(), PreferenceManager.getDefaultSharedPreferences(junk)
                .getString(junk.getString(R.string.key_internal_uri_extsdcard_input), null));
        assertFalse(new File(root, "Leftover").exists());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("950Bytes of storage space freed.", shadowOf(result).getMessage().toString());
        // The negative button on this result finishes the screen.
        result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(junk.isFinishing());
    }

    @Test
    public void pastTheRatingIntervalEitherResultsOkLeavesTheScreenByBackOnThePrompt() throws Exception {
        JunkFile direct = scanned();
        clean(direct).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no rating time stored, OK opens the rating prompt, and back on that prompt finishes
        // the screen.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(direct.isFinishing());

        // Resetting the time to 0 puts the next screen past the interval again.
        new AppPreferences(direct).setRememberRatingAlert(0);
        JunkFile afterTreeAccess = scanned();
        // finishWork is called directly, which shows the result without running a clean.
        afterTreeAccess.finishWork();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(afterTreeAccess.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(afterTreeAccess.isFinishing());
    }
}
