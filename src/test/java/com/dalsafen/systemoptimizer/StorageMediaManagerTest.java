/*
 * Robolectric tests of the storage overview, a media category list and the image thumbnail loader.
 * In setUp, AsyncTasks run inline on the calling thread, TestMediaStore is registered as the media
 * source, and the selection in the shared ScanCache is cleared. The tests add files to the store,
 * build the overview, idle the looper and read each category's count. A category click gives the
 * intent for MediaContentActivity, where a selected file is deleted through a confirmation dialog.
 * The deletion then appears both on disk and in the lists.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.MediaType;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.media.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StorageMediaManagerTest {

    @Before
    public void setUp() {
        // Running AsyncTask work inline means a single idle of the main looper makes the results
        // visible, with no waiting on worker threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestMediaStore.register();
        // selectedPaths lives on a singleton, so paths added by an earlier test would otherwise
        // change how deletes behave here.
        ScanCache.getInstance().selectedPaths.clear();
    }

    private static String text(StorageMediaManager m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    @Test
    public void managerCountsCategoriesAndACategoryDeletesItsSelection() throws Exception {
        // The expected counts follow from these sizes: two 1024-byte images give "2 files, 2.0
        // KB", and the 2048-byte song gives "2.0 KB". The 512-byte pdf counts as a document, and
        // the 11 MB zip is counted under both big files and downloads.
        TestMediaStore.add("images", "DCIM/Camera/a.jpg", 1024, 0);
        TestMediaStore.add("images", "Pictures/b.png", 1024, 0);
        File song = TestMediaStore.add("audio", "Music/song.mp3", 2048, 0);
        TestMediaStore.add(null, "Documents/report.pdf", 512, 0);
        TestMediaStore.add(null, "Download/big.zip", 11 * 1024 * 1024, 0);

        StorageMediaManager manager = Robolectric.buildActivity(StorageMediaManager.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2 files, 2.0 KB", text(manager, R.id.images_count));
        assertEquals("1 files, 2.0 KB", text(manager, R.id.audio_count));
        assertEquals("1 files, 512.0 B", text(manager, R.id.document_count));
        assertEquals("1 files, 11.0 MB", text(manager, R.id.bigfiles_count));
        assertEquals("1 files, 11.0 MB", text(manager, R.id.downloads_count));

        manager.findViewById(R.id.audio_layout).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        MediaContentActivity audio = Robolectric.buildActivity(MediaContentActivity.class, next).setup().get();
        ListView list = (ListView) audio.findViewById(R.id.media_list);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 selects the song, and the positive button of the confirmation deletes it
        // from disk and from the adapter.
        list.performItemClick(null, 0, 0);
        audio.findViewById(R.id.delete_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(song.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeleteInACategoryListCountsTheOverviewAgain() throws Exception {
        TestMediaStore.add("audio", "Music/one.mp3", 1024, 0);
        TestMediaStore.add("audio", "Music/two.mp3", 1024, 0);
        StorageMediaManager manager = Robolectric.buildActivity(StorageMediaManager.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 files, 2.0 KB", text(manager, R.id.audio_count));

        manager.findViewById(R.id.audio_layout).performClick();
        // Here the category is opened for a result. After the delete, the list finishes and its
        // result code is passed back, so the overview counts again: 2 files of 1024 become "1
        // files, 1.0 KB".
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        MediaContentActivity audio = Robolectric.buildActivity(MediaContentActivity.class, next).setup().get();
        ((ListView) audio.findViewById(R.id.media_list)).performItemClick(null, 0, 0);
        audio.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        audio.finish();
        shadowOf(manager).receiveResult(next, shadowOf(audio).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 files, 1.0 KB", text(manager, R.id.audio_count));
    }

    @Test
    public void deleteOnAnSdCardWithoutAccessAsksForTheRootAndDeletesOnceGranted() throws Exception {
        File song = TestMediaStore.add(null, "Music/x.mp3", 10, 0);
        ScanCache cache = ScanCache.getInstance();
        // The cache holds the 10-byte file, and the selected roots include sdcard1 next to the
        // external storage directory. With these roots the first delete leaves the file in place
        // and shows a permission dialog.
        cache.cacheItems = new ArrayList<>(Arrays.asList(new FileItem("x.mp3", song.getPath(), "Audio", true, 10)));
        File sdCard = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1");
        cache.selectedPaths.addAll(Arrays.asList("/", sdCard.getPath()));
        MediaContentActivity audio = Robolectric.buildActivity(MediaContentActivity.class,
                new Intent().putExtra("type", MediaType.Audio.getCode())).setup().get();
        audio.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(song.exists());

        // give_permission asks for a document tree. The sdcard1 folder is created before RESULT_OK
        // returns a tree URI, and only then does the pending delete remove the file.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.give_permission).performClick();
        Intent request = shadowOf(audio).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        sdCard.mkdirs();
        shadowOf(audio).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://t/tree/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.exists());
    }

    @Test
    public void aThumbnailWithoutAPathClearsItsView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable());
        // A null path makes display remove the drawable the view already had.
        new ImageLoader().display(view.getContext(), null, view, false);
        assertNull(view.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real, so a file of zeros gives no bitmap
    public void aFileThatDoesNotDecodeAsksForItsOwnThumbnail() throws Exception {
        // broken.jpg is the second file added, and the thumbnail URI recorded by the store ends in
        // "2". Decoding the zero-filled file fails, so the loader falls back to asking the store
        // for a thumbnail.
        TestMediaStore.add("images", "DCIM/a.jpg", 10, 0);
        File broken = TestMediaStore.add("images", "DCIM/broken.jpg", 10, 0);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new ImageLoader().display(view.getContext(), broken.getPath(), view, false);
        assertEquals("2", TestMediaStore.thumbnail.getLastPathSegment());
    }
}
