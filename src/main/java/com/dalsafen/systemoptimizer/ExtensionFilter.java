/*
 * A FilenameFilter for File.list or listFiles that checks each name against a caller-supplied list
 * of suffixes.
 */
package com.dalsafen.systemoptimizer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Accepts the names that end with one of the given extensions (".tmp", ".log", ...), ignoring case.
 */
public class ExtensionFilter implements FilenameFilter {
    /**
     * The caller's list is stored as given, so later changes to it change what matches.
     */
    private final ArrayList<String> extensions;

    public ExtensionFilter(ArrayList<String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Both sides are lowercased with Locale.US, so matching does not depend on the device
        // language and "Crash.LOG" matches ".log". A suffix without a dot also matches longer
        // words, so "log" accepts "catalog".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith(extension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
