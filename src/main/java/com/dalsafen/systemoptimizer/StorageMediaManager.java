/*
 * Media overview screen. onCreate starts a StorageMediaScanTask that writes counts into the
 * category TextViews, and it wires the eight category rows to onClick. Albums opens
 * PhotoManagerActivity and Storage opens the directory selector directly. The other six open
 * MediaContentActivity with the category's code, started for a result so that onActivityResult can
 * rescan after deletions.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.MediaType;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.media.StorageMediaScanTask;
import com.dalsafen.systemoptimizer.photo.PhotoManagerActivity;

/**
 * The storage media manager: StorageMediaScanTask counts each media category, and each category row
 * opens its files.
 */
public class StorageMediaManager extends Activity implements View.OnClickListener {

    /** Bytes of the photos that AlbumGrouper has grouped. */
    public static long photoBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_media);
        // Comes after setContentView, because scan looks up the count TextViews; the task fills
        // them in asynchronously.
        scan();
        int[] rows = {R.id.images_layout, R.id.albums_layout, R.id.audio_layout, R.id.video_layout,
                R.id.document_layout, R.id.bigfiles_layout, R.id.downloads_layout, R.id.storage_layout};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    void scan() {
        // Each call builds a new task, since an AsyncTask executes only once; the TextViews follow
        // the order of the task's constructor, which differs from the rows array.
        new StorageMediaScanTask(this, (TextView) findViewById(R.id.albums_size), (TextView) findViewById(R.id.images_count),
                (TextView) findViewById(R.id.audio_count), (TextView) findViewById(R.id.video_count),
                (TextView) findViewById(R.id.document_count), (TextView) findViewById(R.id.bigfiles_count),
                (TextView) findViewById(R.id.downloads_count)).execute();
    }

    /** A category list answers RESULT_OK once it has deleted files, and the counts are taken again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including RESULT_CANCELED from Back, keeps the current counts.
        if (resultCode == RESULT_OK) {
            scan();
        }
    }

    @Override
    public void onClick(View v) {
        MediaType type;
        switch (v.getId()) {
            case R.id.albums_layout:
                startActivity(new Intent(this, PhotoManagerActivity.class));
                return;
            case R.id.storage_layout:
                SystemOptimizerUtils.openDirectorySelector(this);
                return;
            case R.id.images_layout:
                type = MediaType.Images;
                break;
            case R.id.audio_layout:
                type = MediaType.Audio;
                break;
            case R.id.video_layout:
                type = MediaType.Video;
                break;
            case R.id.document_layout:
                type = MediaType.Document;
                break;
            case R.id.bigfiles_layout:
                type = MediaType.BigFiles;
                break;
            // Of the registered rows, only downloads_layout reaches this branch.
            default:
                type = MediaType.DownloadFiles;
                break;
        }
        // The MediaType code travels as the "type" extra; request code 1 is not checked when the
        // result arrives.
        startActivityForResult(new Intent(this, MediaContentActivity.class).putExtra("type", type.getCode()), 1);
    }
}
