/*
 * Looks up a MIME type from the extension of a file name or URL through the platform MimeTypeMap,
 * using one static method that keeps no state.
 */
package com.dalsafen.duplicatefilescleaner;

import android.webkit.MimeTypeMap;

/**
 * MIME types by file extension.
 */
public class MimeTypes {

    /** The MIME type of the name's extension, or null when it has none or it is unknown. */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
