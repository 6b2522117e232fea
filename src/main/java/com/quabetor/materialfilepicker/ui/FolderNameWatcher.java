/*
 * Removes backslash, slash, colon, asterisk, question mark, double quote, angle brackets and pipe
 * from a typed folder name. If any were present, it hands the cleaned text to the adapter's
 * showEditError.
 */
package com.quabetor.materialfilepicker.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import avee.app.android.cleaner.R;

/**
 * Keeps a new folder name free of the characters a file name may not hold.
 */
class FolderNameWatcher implements TextWatcher {
    /**
     * A regex character class in which the four source backslashes stand for one literal
     * backslash. FileNameWatcher reuses it, so editing it changes both watchers.
     */
    static final String RESERVED = "[\\\\/:*?\"<>|]";
    final FileListAdapter adapter;
    private final EditText editText;

    FolderNameWatcher(FileListAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dots stay allowed, unlike in file names: "my.folder" is kept as is, and "a/b" becomes
        // "ab".
        String cleaned = s.toString().replaceAll(RESERVED, "");
        if (!cleaned.equals(s.toString())) {
            adapter.showEditError(editText, FileListAdapter.context.getString(R.string.invalid_name), cleaned);
        }
    }
}
