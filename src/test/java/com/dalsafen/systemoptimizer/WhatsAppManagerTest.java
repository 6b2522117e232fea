/*
 * Drives the WhatsApp media screens over a fixed tree of zero-filled files. The overview counts
 * each category and opens list screens for result, and those screens select, open, share and
 * delete files. The scan results reach the views through the main looper, so each step is followed
 * by idle() before asserting. Every count below is traced from the tree: Images has three files
 * totalling 400 bytes, Audio one of 300, and Voice Notes two totalling 100. ScanCache is a shared
 * singleton, so roots that a test puts in it are cleared afterwards.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppManagerTest {
    /**
     * Root of the tree. It ends in a slash so relative paths can be appended directly.
     */
    private final String media = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/";

    @Before
    public void makeTree() throws IOException {
        // The scans and deletes run at once, so a test sees each step's end.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // IMG1 and IMG3 are received and IMG2 is in Sent; 100 + 100 + 200 gives the "3 files,
        // 400.0 B" count.
        file("WhatsApp Images/IMG1.jpg", 100);
        file("WhatsApp Images/IMG3.jpg", 100);
        file("WhatsApp Images/Sent/IMG2.jpg", 200);
        file("WhatsApp Audio/a.mp3", 300);
        // Two voice notes sit in month subfolders, 40 + 60 = 100 bytes, so the category has to
        // count files in subfolders.
        file("WhatsApp Voice Notes/201901/n1.opus", 40);
        file("WhatsApp Voice Notes/201902/n2.opus", 60);
    }

    @After
    public void forgetRoots() {
        // The unwritable-root test swaps in its own roots; without clearing, the singleton would
        // carry them into the next test.
        ScanCache.getInstance().selectedPaths.clear();
    }

    private void file(String path, int size) throws IOException {
        File file = new File(media + path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The contents are zeros. Only the length matters, because every count is a sum of sizes.
        out.write(new byte[size]);
        out.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as views updated after a scan or a
        // delete, so assertions see the finished state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a category of the overview and starts the list screen it asks for. */
    private static <T extends Activity> T open(WhatsAppManager manager, int row, Class<T> screen) {
        manager.findViewById(row).performClick();
        // Peeking leaves the intent queued, so a later getNextStartedActivityForResult in the same
        // test can still fetch it to send a result back to the overview.
        Intent intent = shadowOf(manager).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the overview's own intent, so it lists the category the
        // overview asked for.
        T list = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return list;
    }

    @Test
    public void overviewCountsEachCategoryAndOpensIt() {
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        idle();
        assertEquals("3 files, 400.0 B", text(manager, R.id.images_count));
        assertEquals("1 files, 300.0 B", text(manager, R.id.audio_count));
        assertEquals("2 files, 100.0 B", text(manager, R.id.voice_notes_count));
        // An empty category shows "0 KB" rather than the "B" form used for the other counts.
        assertEquals("0 files, 0 KB", text(manager, R.id.video_count));

        // The voice-notes row opens the single-tab screen, which lists both notes from their two
        // subfolders.
        WhatsAppMediaContentSingleTab notes = open(manager, R.id.whatsapp_voice_notes, WhatsAppMediaContentSingleTab.class);
        assertEquals(2, notes.listView.getAdapter().getCount());
    }

    @Test
    public void cancellingTheScanClosesTheOverview() {
        // An executor that drops its tasks keeps the scan from finishing, so its dialog is still
        // showing; that dialog's positive button cancels the scan.
        ShadowPausedAsyncTask.overrideExecutor(command -> { });
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void threeCategoryViewRescansOnRefresh() throws IOException {
        // WhatsAppManager1 is the three-category view. Its audio count is 300 + 40 + 60 = 400
        // bytes.
        WhatsAppManager1 manager = Robolectric.buildActivity(WhatsAppManager1.class).setup().get();
        idle();
        // Audio is anything of an audio type under /WhatsApp, voice notes included.
        assertEquals("3 files, 400.0 B", text(manager, R.id.audio_count));
        // Adding 600 bytes in Sent gives 1000 after the refresh, which shows that the toggle
        // rescans instead of reusing the earlier totals.
        file("WhatsApp Audio/Sent/b.mp3", 600);
        manager.toggleView.performClick();
        idle();
        assertEquals("4 files, 1000.0 B", text(manager, R.id.audio_count));
    }

    @Test
    public void receivedPageDeletesTheCheckedFilesAndTheCountsDrop() {
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        idle();
        WhatsAppMediaContent images = open(manager, R.id.whatsapp_images, WhatsAppMediaContent.class);
        // Page 0 lists received files and page 1 the files in Sent, so IMG1 and IMG3 land on the
        // first page.
        WhatsAppMediaFragment received = (WhatsAppMediaFragment) images.pagerAdapter.getFragment(0);
        WhatsAppMediaFragment sent = (WhatsAppMediaFragment) images.pagerAdapter.getFragment(1);
        assertEquals(2, received.adapter.getCount());
        // Files from Sent start out checked.
        assertEquals("1 files, 200.0 B", sent.summaryView.getText().toString());

        // One row's box counts that picture's size; select-all takes the whole page.
        received.adapter.getView(0, null, received.listView).findViewById(R.id.checkBox).performClick();
        // Each received picture is 100 bytes, so one checked box gives 100 and select-all over
        // both gives 200.
        assertEquals("1 files, 100.0 B", received.summaryView.getText().toString());
        images.selectAllBox.performClick();
        assertEquals("2 files, 200.0 B", received.summaryView.getText().toString());

        // Delete asks for confirmation, and only the positive button removes the files.
        received.getView().findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(media + "WhatsApp Images/IMG1.jpg").exists());
        assertFalse(new File(media + "WhatsApp Images/IMG3.jpg").exists());
        // The Sent file was on the other page, so deleting the received page leaves it in place.
        assertTrue(new File(media + "WhatsApp Images/Sent/IMG2.jpg").exists());
        assertEquals(0, received.adapter.getCount());
        assertEquals(View.VISIBLE, received.emptyView.getVisibility());

        // The overview started the images screen for result. Handing that screen's result code
        // back brings the overview's count down to IMG2's 200 bytes.
        IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        shadowOf(manager).receiveResult(opened.intent, shadowOf(images).getResultCode(), null);
        idle();
        assertEquals("1 files, 200.0 B", text(manager, R.id.images_count));
    }

    @Test
    public void rowOpensItsFileAndShowsDetailsThatShare() {
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        idle();
        WhatsAppMediaContent audio = open(manager, R.id.whatsapp_audio, WhatsAppMediaContent.class);
        WhatsAppMediaFragment received = (WhatsAppMediaFragment) audio.pagerAdapter.getFragment(0);
        // Row 0 of the received audio page is a.mp3, the only file in WhatsApp Audio.
        View row = received.listView.getChildAt(0);
        row.performClick();
        Intent view = shadowOf(audio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(media + "WhatsApp Audio/a.mp3", view.getData().getPath());

        // A long press shows a details dialog instead of opening the file.
        row.performLongClick();
        idle();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(text(details, R.id.filepath).endsWith("WhatsApp Audio/a.mp3"));
        details.findViewById(R.id.share).performClick();
        // Share starts an intent whose EXTRA_INTENT holds the actual send, as a chooser does. Its
        // MIME type follows from the .mp3 file.
        Intent share = shadowOf(audio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/mpeg", share.getType());
    }

    @Test
    public void unwritableSdRootAsksForAccessThenDeletes() {
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        idle();
        WhatsAppMediaContentSingleTab notes = open(manager, R.id.whatsapp_voice_notes, WhatsAppMediaContentSingleTab.class);
        // A second root that cannot be written stands for an SD card without access.
        ScanCache.getInstance().selectedPaths.clear();
        // The extra root does not exist, so it cannot be written, and the delete must first ask
        // for storage access.
        ScanCache.getInstance().selectedPaths.addAll(Arrays.asList(media, media + "no-sd-card"));
        notes.selectAllBox.performClick();
        notes.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Nothing is deleted before access is granted.
        assertTrue(new File(media + "WhatsApp Voice Notes/201901/n1.opus").exists());

        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        access.findViewById(R.id.ok_btn).performClick();
        IntentForResult picker = shadowOf(notes).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The screen asks for the tree with request code 4, and the result has to come back under
        // that code.
        assertEquals(4, picker.requestCode);

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        // The returned tree URI, with read and write grants, is saved in the default preferences.
        // The delete that was held back then removes both notes.
        shadowOf(notes).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals(tree.toString(), PreferenceManager.getDefaultSharedPreferences(notes)
                .getString(notes.getString(R.string.key_internal_uri_extsdcard_input), null));
        assertFalse(new File(media + "WhatsApp Voice Notes/201901/n1.opus").exists());
        assertFalse(new File(media + "WhatsApp Voice Notes/201902/n2.opus").exists());
        assertEquals(0, notes.listView.getAdapter().getCount());
    }

    @Test
    public void aPageRemovedWhileItsDeleteRunsIsNotRefreshed() {
        WhatsAppManager manager = Robolectric.buildActivity(WhatsAppManager.class).setup().get();
        idle();
        WhatsAppMediaContent images = open(manager, R.id.whatsapp_images, WhatsAppMediaContent.class);
        WhatsAppMediaFragment received = (WhatsAppMediaFragment) images.pagerAdapter.getFragment(0);
        // Delivers an access grant and then removes the page before the main looper runs. Idling
        // afterwards must cope with the page being gone, and IMG1 is still on disk.
        received.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://t/tree/1")));
        images.getFragmentManager().beginTransaction().remove(received).commitNow();
        idle();
        assertTrue(new File(media + "WhatsApp Images/IMG1.jpg").exists());
    }
}
