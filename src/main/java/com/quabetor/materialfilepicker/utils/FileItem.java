/*
 * Pairs a File with its check state and size text. setFile replaces the File reference held by the
 * row.
 */
package com.quabetor.materialfilepicker.utils;

import java.io.File;

/**
 * One row of the file browser. The File is kept by reference: the browser finds rows by ==.
 */
public class FileItem {
    private File file;
    private int checkState;
    private String sizeText;

    public FileItem(File file, int checkState, String sizeText) {
        this.file = file;
        this.checkState = checkState;
        this.sizeText = sizeText;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
