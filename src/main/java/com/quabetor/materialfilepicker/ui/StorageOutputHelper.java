/*
 * Resolves the target to a DocumentFile through FileUtils and opens a stream on its content URI
 * with the context's content resolver.
 */
package com.quabetor.materialfilepicker.ui;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens a file for writing through the storage access framework, for SD-card folders that plain
 * file streams may not write to.
 */
public class StorageOutputHelper {

    public static OutputStream openOutputStream(File target, Context context, long offset) throws IOException {
        DocumentFile document = FileUtils.getDocumentFile(target, false, true, context);
        // A target FileUtils cannot resolve is reported as a FileNotFoundException carrying its
        // path, never as a null stream.
        if (document == null) {
            throw new FileNotFoundException(target.getPath());
        }
        return context.getContentResolver().openOutputStream(document.getUri());
    }
}
