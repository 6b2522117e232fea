/*
 * Validates the name typed in the rename dialog and builds the new path in the same parent folder.
 * It tries File.renameTo first and FileUtils.renameFile when that fails. Success is reported to
 * the adapter's listener, failure by a toast.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;

/**
 * Save button of the rename dialog: a file keeps its extension; an empty or taken name is refused
 * on the field.
 */
class SaveRenameClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final EditText currentEdit;
    private final File file;
    private final EditText folderEdit;
    private final EditText fileEdit;
    private final Dialog dialog;

    SaveRenameClickListener(FileListAdapter adapter, EditText currentEdit, File file, EditText folderEdit,
                            EditText fileEdit, Dialog dialog) {
        this.adapter = adapter;
        this.currentEdit = currentEdit;
        this.file = file;
        this.folderEdit = folderEdit;
        this.fileEdit = fileEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Folders and files are typed into separate fields; the one matching the current File is
        // read.
        EditText edit = file.isDirectory() ? folderEdit : fileEdit;
        // trim drops surrounding spaces, so a name of only spaces counts as empty.
        String name = edit.getText().toString().trim();
        if (name.length() == 0) {
            adapter.showEditError(edit, FileListAdapter.context.getString(R.string.empty_name), "");
            return;
        }
        String extension = adapter.getFileExtension(file.getName());
        // Example: "photo.jpg", with extension "jpg" from getFileExtension, renamed to "holiday"
        // becomes "holiday.jpg". A folder, or a file without extension, takes the typed name as
        // is.
        if (!file.isDirectory() && extension.length() > 0) {
            name = name + "." + extension;
        }
        File newFile = new File(file.getParentFile(), name);
        // An existing entry is refused before any rename is tried, and the dialog stays open with
        // the typed text.
        if (newFile.exists()) {
            adapter.showEditError(edit, FileListAdapter.context.getString(R.string.name_exists), edit.getText().toString());
            return;
        }
        if (file.renameTo(newFile) || FileUtils.renameFile(file, newFile, FileListAdapter.context)) {
            adapter.listener.onFileRenamed(file, newFile);
        } else {
            Toast.makeText(FileListAdapter.context, R.string.rename_fails, Toast.LENGTH_SHORT).show();
        }
        // The dialog closes after success or failure alike; only the two validation errors keep it
        // open.
        dialog.dismiss();
    }
}
