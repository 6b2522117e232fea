package com.dalsafen.media;

import android.widget.TextView;

import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanItem;

import java.util.ArrayList;

/**
 * Groups the count view and the item list of each WhatsApp media category; the image kinds use
 * ScanItem, the others FileItem.
 */
public class ScanResult {
    public TextView gifsView, imagesView, videoView, profilePhotosView;
    public TextView documentsView, audioView, wallpapersView, voiceNotesView;
    public ArrayList<FileItem> audioItems;
    public ArrayList<FileItem> documentItems;
    public ArrayList<ScanItem> imageItems;
    public ArrayList<ScanItem> wallpaperItems;
    public ArrayList<FileItem> videoItems;
    public ArrayList<FileItem> voiceNoteItems;
    public ArrayList<ScanItem> gifItems;
    public ArrayList<ScanItem> profilePhotoItems;

}
