/*
 * Checks for a folder first, then FileTypeChecker's document test, then lower-cased extension
 * lists, and falls back to DEFAULT.
 */
package com.quabetor.materialfilepicker.utils;

import com.android.systemoptimizer.util.FileTypeChecker;

import java.io.File;
import java.util.Locale;

/**
 * Tells a file's kind from its extension.
 */
public class FileTypes {

    public static FileInfo getFileType(File file) {
        if (file.isDirectory()) {
            return FileInfo.DIRECTORY;
        }
        String name = file.getName().toLowerCase(Locale.US);
        // With no dot, lastIndexOf is -1 and the whole name becomes the extension: "readme" is
        // tested as "readme", and "a.tar.gz" gives "gz".
        String ext = name.substring(name.lastIndexOf('.') + 1);
        // The document test runs before the extension checks, so it takes precedence over them.
        if (new FileTypeChecker().isDocument(file)) {
            return FileInfo.DOCUMENT;
        } else if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return FileInfo.IMAGE;
        } else if (ext.matches("mp3|wav|ogg|m4a|aac|flac|amr")) {
            return FileInfo.AUDIO;
        } else if (ext.matches("mp4|3gp|mkv|avi|webm|mov")) {
            return FileInfo.VIDEO;
        } else if (ext.matches("zip|rar|7z|tar|gz")) {
            return FileInfo.ARCHIVE;
        } else if (ext.equals("apk")) {
            return FileInfo.APK;
        }
        return FileInfo.DEFAULT;
    }
}
