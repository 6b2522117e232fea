/*
 * Covers the photo albums screen fed by TestMediaStore. It groups media-store images into albums
 * by folder or by date, opens an album as a grid, and lets a cell be selected, previewed and
 * deleted. Each test registers the store first, because its rows are static. Album rows are read
 * from the list's visible children, so the list must already be laid out when asserting.
 */
package com.dalsafen.systemoptimizer.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.ui.GalleryAdapter;
import com.dalsafen.systemoptimizer.MediaContentActivity;
import com.dalsafen.systemoptimizer.StorageMediaManager;
import com.dalsafen.systemoptimizer.TestMediaStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoManagerActivityTest {

    /**
     * Joins an album row's title and count as "title:count", so one assertion checks both.
     */
    private static String albumTitle(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        return ((TextView) item.findViewById(R.id.title)).getText() + ":" + ((TextView) item.findViewById(R.id.count)).getText();
    }

    @Test
    public void albumsGroupByFolderAndDateAndAnAlbumGridPreviewsAndDeletes() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestMediaStore.register();
        // Media-store dates are in seconds, so the clock's milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        File first = TestMediaStore.add("images", "DCIM/Camera/a.jpg", 1024, now);
        File second = TestMediaStore.add("images", "DCIM/Camera/c.jpg", 1024, now);
        // Three 1024-byte images: two in DCIM/Camera added now, and one in Pictures added ten days
        // earlier.
        TestMediaStore.add("images", "Pictures/b.png", 1024, now - 10 * 24 * 3600);

        // Entering through the storage screen also fills its static photo byte total, 3 × 1024 =
        // 3072.
        StorageMediaManager manager = Robolectric.buildActivity(StorageMediaManager.class).setup().get();
        manager.findViewById(R.id.albums_layout).performClick();
        PhotoManagerActivity albums = Robolectric.buildActivity(PhotoManagerActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.album_list);
        assertEquals("Camera:2", albumTitle(list, 0));
        assertEquals("Pictures:1", albumTitle(list, 1));
        assertEquals(3072, StorageMediaManager.photoBytes);

        // Grouping by date puts the ten-day-old picture in "Last 30 days" and the two new ones in
        // "Today", and Today is listed second.
        albums.findViewById(R.id.by_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Last 30 days:1", albumTitle(list, 0));
        assertEquals("Today:2", albumTitle(list, 1));

        albums.findViewById(R.id.by_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After switching back to folder grouping, row 0 is the Camera album.
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(albums).getNextStartedActivity();
        MediaContentActivity grid = Robolectric.buildActivity(MediaContentActivity.class, next).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.media_grid);
        assertEquals(2, gridView.getAdapter().getCount());

        // Each grid child is a group whose second child is the clickable cell. Grid child 1 is the
        // album's second image, c.jpg, as the later assertions show.
        View cell = ((ViewGroup) gridView.getChildAt(1)).getChildAt(1);
        cell.performLongClick();
        // A single 1024-byte image is shown as 1KB.
        assertEquals("1 files, 1KB", ((TextView) grid.findViewById(R.id.bottom_label)).getText().toString());
        assertEquals(Arrays.asList(1), GalleryAdapter.selectedPositions);
        // A second long press on the same cell clears the selection.
        cell.performLongClick();
        assertTrue(GalleryAdapter.selectedPositions.isEmpty());

        ((ViewGroup) gridView.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview counts from 1, so position 1 of two reads "2 of 2".
        assertEquals("2 of 2", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        preview.findViewById(R.id.image_view_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the delete keeps the file but marks the item as not enabled.
        assertFalse(((GalleryAdapter) gridView.getAdapter()).items.get(1).enabled);
        preview.findViewById(R.id.image_view_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes c.jpg from disk and from the grid, and a.jpg stays.
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, gridView.getAdapter().getCount());
    }

    @Test
    public void foldersThatDifferOnlyInCaseMakeOneAlbum() throws Exception {
        TestMediaStore.register();
        // Paths that differ only in the folder's case go into one album, named after the first one
        // added.
        TestMediaStore.add("images", "DCIM/Camera/a.jpg", 1024, 0);
        TestMediaStore.add("images", "DCIM/camera/b.jpg", 1024, 0);
        PhotoManagerActivity albums = Robolectric.buildActivity(PhotoManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.album_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Camera:2", albumTitle(list, 0));
    }
}
