/*
 * Serves an in-memory table of media rows as a Robolectric content provider, so code that queries
 * the media store sees files a test chose. add() writes a real zero-filled file under external
 * storage and, when a kind is given, appends a row whose first slot is that kind. query() then
 * returns the rows whose kind appears in the requested URI's path. The rows and the last thumbnail
 * URI are static and shared by every test, so register() must be called first to empty them and
 * install the provider.
 */
package com.dalsafen.systemoptimizer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** A MediaStore for tests ("media" authority): rows added with add(), looked up by kind. */
public class TestMediaStore extends ContentProvider {
    /**
     * Order matters: query finds a column's slot in a row from its position here plus one, because
     * slot zero holds the kind.
     */
    static final String[] COLUMNS = {"_data", "_id", "_size", "date_added"};
    /**
     * Each row holds kind, path, id, size and added seconds, in that order.
     */
    static final List<Object[]> rows = new ArrayList<>();

    public static void register() {
        // Static state outlives a single test, so clearing here keeps rows added by earlier tests
        // out of this one.
        rows.clear();
        thumbnail = null;
        Robolectric.buildContentProvider(TestMediaStore.class).create("media");
    }

    /** Writes a file of the given size under external storage and, for a kind, a MediaStore row. */
    public static File add(String kind, String path, int size, long addedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        if (kind != null) {
            // Ids count up from 1 in the order rows are added; for example, the third image added
            // gets _id 3.
            rows.add(new Object[]{kind, file.getPath(), rows.size() + 1, size, addedSeconds});
        }
        return file;
    }

    /**
     * A null projection, or one starting with "*", yields all four columns. Selection and sort are
     * ignored, and only the first selection argument, if there is one, is matched against the file
     * path.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection == null || projection[0].equals("*") ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            if (uri.getPath().contains((String) row[0]) && (args == null || args[0].equals(row[1]))) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row[1 + java.util.Arrays.asList(COLUMNS).indexOf(columns[i])];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** The last thumbnail asked for; there is none to give. */
    static Uri thumbnail;

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        // Records the request and then throws, so a test can check which thumbnail was asked for
        // while no image is ever returned.
        thumbnail = uri;
        throw new FileNotFoundException(uri.toString());
    }

    /**
     * Returning true lets the provider be created; inserts, deletes and updates change nothing.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
