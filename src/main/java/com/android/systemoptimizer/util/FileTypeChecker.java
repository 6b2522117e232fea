/*
 * Lower-cases the file name and tests it against a fixed list of document suffixes. The first
 * suffix that ends the name answers true, and no match answers false.
 */
package com.android.systemoptimizer.util;

import java.io.File;
import java.util.Locale;

/**
 * Tells document files by their extension.
 */
public class FileTypeChecker {
    private static final String[] DOCUMENT_EXTENSIONS = {".pdf", ".doc", ".docx", ".xls", ".xlsx",
            ".ppt", ".pptx", ".txt", ".rtf", ".odt", ".ods", ".odp", ".csv"};

    public boolean isDocument(File file) {
        // Locale.US keeps lower-casing the same in every locale, such as Turkish, so REPORT.PDF
        // becomes report.pdf.
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : DOCUMENT_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
