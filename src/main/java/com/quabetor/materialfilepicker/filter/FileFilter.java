/*
 * Filters by name alone: a name with a leading dot counts as hidden.
 */
package com.quabetor.materialfilepicker.filter;

import java.io.File;
import java.io.Serializable;

/**
 * Which entries the browser lists: hidden ones only when showHidden is set.
 */
public class FileFilter implements java.io.FileFilter, Serializable {
    private final boolean showHidden;

    public FileFilter(boolean showHidden) {
        this.showHidden = showHidden;
    }

    @Override
    public boolean accept(File file) {
        // Example: with showHidden false, .nomedia is rejected and Music is accepted; with true,
        // every entry passes.
        return showHidden || !file.getName().startsWith(".");
    }
}
