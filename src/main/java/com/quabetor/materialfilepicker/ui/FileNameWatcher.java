/*
 * Strips reserved characters and every dot from the typed text. When anything was removed, it
 * passes the cleaned text and the invalid-name message to the adapter's showEditError.
 */
package com.quabetor.materialfilepicker.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import avee.app.android.cleaner.R;

/**
 * Keeps a new file name free of reserved characters and of dots: the old extension is added on
 * save.
 */
class FileNameWatcher implements TextWatcher {
    final FileListAdapter adapter;
    private final EditText editText;

    FileNameWatcher(FileListAdapter adapter, EditText editText) {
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
        // Example: "my.report?" becomes "myreport". The dot goes too, because
        // SaveRenameClickListener appends the old extension itself.
        String cleaned = s.toString().replaceAll(FolderNameWatcher.RESERVED, "").replace(".", "");
        // Only text that actually changed raises the error; clean input passes silently.
        if (!cleaned.equals(s.toString())) {
            adapter.showEditError(editText, FileListAdapter.context.getString(R.string.invalid_name), cleaned);
        }
    }
}
