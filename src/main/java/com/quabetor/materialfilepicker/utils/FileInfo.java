/*
 * Each constant pairs a drawable id with a string id; FileTypes.getFileType chooses the constant
 * for a given File.
 */
package com.quabetor.materialfilepicker.utils;

import avee.app.android.cleaner.R;

/**
 * The kinds of file the browser tells apart, each with its icon and description.
 */
public enum FileInfo {
    DIRECTORY(R.drawable.folder_yellow, R.string.type_directory),
    DOCUMENT(R.drawable.document_file, R.string.document),
    IMAGE(R.drawable.image_file, R.string.picture),
    AUDIO(R.drawable.music_file, R.string.audio),
    VIDEO(R.drawable.video_file, R.string.video),
    ARCHIVE(R.drawable.archive_file, R.string.type_archive),
    APK(R.drawable.apk_file, R.string.type_apk),
    /**
     * The fallback for any file that no rule in FileTypes matches.
     */
    DEFAULT(R.drawable.default_file, R.string.type_file);

    /**
     * Both fields hold Android resource ids, not the images or text themselves.
     */
    private final int icon;
    private final int description;

    FileInfo(int icon, int description) {
        this.icon = icon;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public int getDescription() {
        return description;
    }
}
