/*
 * Tests AppManager, the screen that lists installed apps and archived APK copies. setUp empties
 * SystemHelper.backupDirectory and installs three packages whose APK files differ only in size.
 * start() opens the screen, and settle() polls the main looper until the background load has set
 * the adapter. The tests then find rows by package name, click their buttons, and check started
 * intents, files in the backup directory, the archived count and size texts, and the exit dialogs.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.wrapper.FileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private AppManager manager;

    @Before
    public void installApps() throws Exception {
        // The backup directory is static and outlives each test, so it is emptied first; otherwise
        // backups left by one test would raise another test's archived count.
        FileUtils.deleteQuietly(SystemHelper.backupDirectory);
        // The apps are installed out of size order (1000, 5000, 3000 bytes), so the largest-first
        // order of the list has to come from the screen.
        install("com.example.small", 1000);
        install("com.example.big", 5000);
        install("com.example.mid", 3000);
    }

    private static File install(String pkg, int size) throws Exception {
        // The APK is a file of size zero-valued bytes in the cache dir. sourceDir points to it, so
        // the size the screen reads matches size.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        // "com.example." is 12 characters long, so the label is the rest of the name, for example
        // "small".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    /** Runs the main looper until the background reload has drawn what the test waits for. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 300 rounds of 10 ms, about three seconds, idling the main looper each
        // round so that results posted by the background load get drawn. The final assert fails
        // the test if done never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void start() throws InterruptedException {
        manager = Robolectric.buildActivity(AppManager.class).setup().get();
        settle(() -> manager.appListView.getAdapter() != null);
    }

    /** The test's apps in list order (this app's own package file is larger). */
    private static List<String> examples(ListAdapter adapter) {
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            String path = ((FileItem) adapter.getItem(i)).path;
            if (path.startsWith("com.example.")) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Builds a fresh row view for the item whose path equals pkg, so its buttons can be clicked
     * without the list being laid out; throws with the package name when the item is absent.
     */
    private View row(ListAdapter adapter, String pkg) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FileItem) adapter.getItem(i)).path.equals(pkg)) {
                return adapter.getView(i, null, manager.appListView);
            }
        }
        throw new AssertionError(pkg);
    }

    @Test
    public void listsUserAppsLargestFirstAndUninstallSendsDeleteIntent() throws Exception {
        start();
        ListAdapter apps = manager.appListView.getAdapter();
        // 5000 > 3000 > 1000 bytes gives the order big, mid, small.
        assertEquals("[com.example.big, com.example.mid, com.example.small]", examples(apps).toString());

        row(apps, "com.example.mid").findViewById(R.id.uninstall_btn).performClick();
        Intent sent = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, sent.getAction());
        assertEquals(Uri.parse("package:com.example.mid"), sent.getData());
        // this app itself can't be uninstalled from here
        assertFalse(row(apps, manager.getPackageName()).findViewById(R.id.uninstall_btn).isEnabled());
    }

    @Test
    public void packageRemovedBroadcastReloadsTheList() throws Exception {
        start();
        // The package is removed from the package manager before the broadcast, so the reload the
        // broadcast triggers no longer finds it.
        shadowOf(manager.getPackageManager()).removePackage("com.example.big");
        manager.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")));
        settle(() -> examples(manager.appListView.getAdapter()).size() == 2);
        assertEquals("[com.example.mid, com.example.small]", examples(manager.appListView.getAdapter()).toString());
    }

    @Test
    public void backupCopiesTheApkAndTheArchivedViewListsIt() throws Exception {
        start();
        assertEquals("Archived (0)", manager.archivedButton.getText().toString());
        row(manager.appListView.getAdapter(), "com.example.mid").findViewById(R.id.backup_btn).performClick();
        File copy = new File(SystemHelper.backupDirectory, "com.example.mid.apk");
        // The copy has the source APK's length. 3000 bytes in KB is 3000 / 1024 ≈ 2.93, displayed
        // as "2.9KB".
        assertEquals(3000, copy.length());
        settle(() -> manager.archivedListView.getAdapter().getCount() == 1);
        assertEquals("Archived (1)", manager.archivedButton.getText().toString());
        assertEquals("2.9KB", manager.archivedSizeText.getText().toString());

        // The archived button swaps the visible list: archived apps shown, installed apps hidden.
        manager.archivedButton.performClick();
        assertEquals(View.VISIBLE, manager.archivedListView.getVisibility());
        assertEquals(View.GONE, manager.appListView.getVisibility());
    }

    @Test
    public void deleteArchivedAfterConfirmRemovesTheFileAndCount() throws Exception {
        File apk = new File(SystemHelper.backupDirectory, "com.example.gone.apk");
        // Written before start so that the first load counts it as one archived file of 2048
        // bytes.
        FileUtils.writeByteArrayToFile(apk, new byte[2048]);
        start();
        assertEquals("Archived (1)", manager.archivedButton.getText().toString());
        View row = manager.archivedListView.getAdapter().getView(0, null, manager.archivedListView);

        row.findViewById(R.id.delete_btn).performClick();
        // Cancelling the confirmation must keep the file; only the positive button deletes it and
        // brings the count to 0 and the size to "0KB".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apk.exists());
        row.findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
        assertEquals(0, manager.archivedListView.getAdapter().getCount());
        assertEquals("Archived (0)", manager.archivedButton.getText().toString());
        assertEquals("0KB", manager.archivedSizeText.getText().toString());
    }

    @Test
    public void restoreInstallsTheApkOrToastsWhenInstalled() throws Exception {
        File gone = new File(SystemHelper.backupDirectory, "com.example.gone.apk");
        FileUtils.writeByteArrayToFile(gone, new byte[10]);
        // com.example.big is both archived and installed, while com.example.gone is archived only;
        // archived rows are matched by package name, like installed ones.
        FileUtils.writeByteArrayToFile(new File(SystemHelper.backupDirectory, "com.example.big.apk"), new byte[20]);
        start();
        ListAdapter archived = manager.archivedListView.getAdapter();
        row(archived, "com.example.big").findViewById(R.id.restore_btn).performClick();
        assertEquals(manager.getString(R.string.already_installed), ShadowToast.getTextOfLatestToast());

        row(archived, "com.example.gone").findViewById(R.id.restore_btn).performClick();
        // Restoring an app that is not installed must start ACTION_VIEW on the file's URI with the
        // APK MIME type.
        Intent sent = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.fromFile(gone), sent.getData());
        assertEquals("application/vnd.android.package-archive", sent.getType());
    }

    @Test
    public void backShowsExitDialogThatAsksForRatingOnceThenFinishes() throws Exception {
        start();
        manager.onBackPressed();
        // Back opens the exit dialog. The first exit press shows the rating prompt instead of
        // finishing; a second back then gives a new dialog whose exit press finishes.
        settle(() -> manager.dialog != null && manager.dialog.isShowing());
        manager.dialog.findViewById(R.id.exit_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok_rate_us));
        assertFalse(manager.isFinishing());

        Dialog first = manager.dialog;
        manager.onBackPressed();
        settle(() -> manager.dialog != first && manager.dialog.isShowing());
        manager.dialog.findViewById(R.id.exit_btn).performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void backOnTheRatingPromptOfTheExitDialogFinishesTheScreen() throws Exception {
        start();
        manager.onBackPressed();
        settle(() -> manager.dialog != null && manager.dialog.isShowing());
        manager.dialog.findViewById(R.id.exit_btn).performClick();
        // A back key on the rating prompt must finish the screen too.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(manager.isFinishing());
    }
}
