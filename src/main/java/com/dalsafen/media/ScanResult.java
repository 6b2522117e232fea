package com.dalsafen.media;

import android.widget.TextView;

import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanItem;

import java.util.ArrayList;

/**
 * Groups the count and size views for each media kind with the full and selected item lists;
 * images use ScanItem, audio and video use FileItem.
 */
public class ScanResult {
    public TextView imageCountView, audioCountView, videoCountView, totalCountView;
    public TextView imageSizeView, audioSizeView, videoSizeView, totalSizeView;
    public ArrayList<FileItem> audioItems;
    public ArrayList<FileItem> videoItems;
    public ArrayList<ScanItem> imageItems;
    public ArrayList<ScanItem> imageExtraItems;
    public ArrayList<FileItem> audioSelectedItems;
    public ArrayList<FileItem> videoSelectedItems;
    public ArrayList<ScanItem> imageSelectedItems;
    public ArrayList<ScanItem> imageExtraSelectedItems;

}
