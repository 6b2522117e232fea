/*
 * Builds the photo album list from the MediaStore image table and opens an album's images in
 * MediaContentActivity. The first load and both grouping buttons go through loadAlbums. It queries
 * the file path and date added, lets AlbumGrouper group the rows, closes the cursor, sorts the
 * albums and sets a new adapter. Item clicks index into the albums field, so its order must match
 * the adapter's.
 */
package com.dalsafen.systemoptimizer.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.MediaType;
import com.dalsafen.systemoptimizer.MediaContentActivity;
import com.dalsafen.systemoptimizer.StorageMediaManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The photo albums: the MediaStore images grouped by folder or by date, sorted by name. Tapping an
 * album opens its images in the MediaContentActivity grid.
 */
public class PhotoManagerActivity extends Activity implements ItemClickListener, View.OnClickListener {

    RecyclerView albumList;
    ArrayList<PhotoAlbum> albums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);
        albumList = (RecyclerView) findViewById(R.id.album_list);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.by_folder).setOnClickListener(this);
        findViewById(R.id.by_date).setOnClickListener(this);
        loadAlbums(false);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on by_date groups by folder.
        loadAlbums(v.getId() == R.id.by_date);
    }

    void loadAlbums(boolean byDate) {
        // The shared byte total is zeroed on every load, before the grouping runs.
        StorageMediaManager.photoBytes = 0;
        // Only DATA and DATE_ADDED are read, with no filter and no sort order; query may return
        // null, hence the checks below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, null);
        // The cursor is closed right after grouping, so the groupers must read all the rows they
        // need here.
        albums = byDate ? AlbumGrouper.groupByDate(this, cursor) : AlbumGrouper.groupByFolder(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // A null result becomes an empty list, so sorting and the adapter always get a list.
        if (albums == null) {
            albums = new ArrayList<PhotoAlbum>();
        }
        // Sorted before the adapter is built, so pos in onItemClick refers to the same order.
        Collections.sort(albums, new AlbumNameComparator(this));
        AlbumAdapter adapter = new AlbumAdapter(this, albums);
        adapter.setOnItemClickListener(this);
        albumList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int pos) {
        // The album's paths are copied into a new ArrayList because putStringArrayListExtra takes
        // an ArrayList<String>.
        startActivity(new Intent(this, MediaContentActivity.class).putExtra("type", MediaType.AlbumImages.getCode())
                .putStringArrayListExtra("paths", new ArrayList<String>(albums.get(pos).paths)));
    }
}
