/*
 * Both grouping methods walk the cursor once from its first row, read the file path from column 0,
 * and open a new album the first time a key is seen; later rows with that key only add their path.
 * The returned list keeps albums in the order their keys first appear, and a null cursor returns
 * null. groupByDate keys rows by the label that getDateLabel returns, so its albums are named
 * after time ranges. Each call only adds to photoBytes, so grouping the same cursor twice counts
 * every file twice in that total.
 */
package com.dalsafen.systemoptimizer.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.StorageMediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Turns media cursor rows into PhotoAlbums, either by folder or by date bucket. Both add each
 * file's length to StorageMediaManager.photoBytes.
 */
public class AlbumGrouper {

    /**
     * An empty cursor skips the loop and returns an empty list.
     */
    public static ArrayList<PhotoAlbum> groupByFolder(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int numofItems = cursor.getCount();
            TreeSet<String> folders = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            ArrayList<PhotoAlbum> albums = new ArrayList<>();
            TreeMap<String, PhotoAlbum> albumMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < numofItems; i++) {
                String path = cursor.getString(0).trim();
                File file = new File(path);
                // File.length() is 0 for a missing file, so such a row adds nothing to the total
                // but still joins an album.
                StorageMediaManager.photoBytes += file.length();
                // Example: /sdcard/DCIM/Camera/a.jpg gives folder /sdcard/DCIM/Camera and album
                // name Camera; a path with no slash makes lastIndexOf return -1 and substring
                // throw.
                String folder = path.substring(0, path.lastIndexOf("/"));
                // add returns false for a folder already seen, ignoring case, so /sdcard/DCIM and
                // /sdcard/dcim share one album.
                if (folders.add(folder)) {
                    PhotoAlbum album = new PhotoAlbum();
                    album.name = folder.substring(folder.lastIndexOf("/") + 1, folder.length());
                    album.paths.add(path);
                    // path holds the first file seen, which AlbumAdapter loads as the album's
                    // thumbnail.
                    album.path = path;
                    // Albums keep first-seen cursor order, while albumMap only serves lookups. Both
                    // match folders ignoring case, as the storage does.
                    albums.add(album);
                    albumMap.put(folder, album);
                } else if (folders.contains(folder)) {
                    albumMap.get(folder).paths.add(path);
                }
                cursor.moveToNext();
            }
            return albums;
        }
        return null;
    }

    /**
     * Same walk as groupByFolder, but each row is keyed by the range label of its DATE_ADDED
     * column, so the cursor must carry that column as well as the path in column 0.
     */
    public static ArrayList<PhotoAlbum> groupByDate(Context context, Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int numofItems = cursor.getCount();
            TreeSet<String> folders = new TreeSet<>();
            ArrayList<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
            HashMap<String, PhotoAlbum> albumMap = new HashMap<String, PhotoAlbum>();
            for (int i = 0; i < numofItems; i++) {
                String path = cursor.getString(0).trim();
                File file = new File(path);
                StorageMediaManager.photoBytes += file.length();
                // DATE_ADDED is in seconds, so it is multiplied by 1000 to match the millisecond
                // bounds in getDateLabel; 1,000 seconds becomes 1,000,000 ms.
                String folder = getDateLabel(context, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000);

                if (folders.add(folder)) {
                    PhotoAlbum album = new PhotoAlbum();
                    // If the label has no slash, lastIndexOf returns -1 and the whole label
                    // becomes the album name.
                    album.name = folder.substring(folder.lastIndexOf("/") + 1, folder.length());
                    album.paths.add(path);
                    album.path = path;
                    albums.add(album);
                    albumMap.put(folder, album);
                } else if (folders.contains(folder)) {
                    albumMap.get(folder).paths.add(path);
                }
                cursor.moveToNext();
            }
            return albums;
        }
        return null;
    }

    /**
     * Changes and returns the same Calendar, moved to midnight of its own day in the default time
     * zone.
     */
    private static Calendar clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Builds four midnight bounds from the current time and returns the label of the first bound
     * the date is strictly after, newest first. Example: a photo from 09:00 three days ago is not
     * after yesterday's midnight but is after the midnight seven days back, so it gets last7days.
     * A time exactly at today's midnight falls to yesterday, and future times count as today.
     */
    public static String getDateLabel(Context context, long dateMillis) {
        // Zero out the current time
        Calendar calendar = clearTime(Calendar.getInstance());

        // Beginning of today's time range
        long todayStartMillis = calendar.getTimeInMillis();

        // Beginning of yesterday's time range
        calendar = Calendar.getInstance();
        // Adding -1 to DAY_OF_YEAR rolls across month and year ends, so 1 January becomes 31
        // December.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar = clearTime(calendar);
        long yesterdayStartMillis = calendar.getTimeInMillis();

        // Beginning of last 7 days time range
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        calendar = clearTime(calendar);
        long lastWeekStartMillis = calendar.getTimeInMillis();

        // Beginning of last 30 days time range
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        calendar = clearTime(calendar);
        long lastMonthStartMillis = calendar.getTimeInMillis();

        if (dateMillis > todayStartMillis) {
            return context.getResources().getString(R.string.today);
        } else if (dateMillis > yesterdayStartMillis) {
            return context.getResources().getString(R.string.yesterday);
        } else if (dateMillis > lastWeekStartMillis) {
            return context.getResources().getString(R.string.last7days);
        }else if (dateMillis > lastMonthStartMillis) {
            return context.getResources().getString(R.string.last30days);
        } else {
            return context.getResources().getString(R.string.morethan30days);
        }
    }
}
