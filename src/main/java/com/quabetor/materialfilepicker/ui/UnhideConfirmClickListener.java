/*
 * Reads the dialog's radio choice and unhides the folder's contents if asked. It then makes the
 * folder itself visible and reports the rename to the list.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import java.io.File;

/**
 * OK button of the unhide-folder dialog: unhides the folder, and its contents too when that
 * option is checked.
 */
class UnhideConfirmClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final RadioGroup radioGroup;
    private final Dialog dialog;
    private final File dir;

    UnhideConfirmClickListener(FileListAdapter adapter, RadioGroup radioGroup, Dialog dialog, File dir) {
        this.adapter = adapter;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
        this.dir = dir;
    }

    @Override
    public void onClick(View v) {
        // The contents go first, while dir still names the folder on disk. After renaming dir,
        // that path would point at nothing.
        if (radioGroup.getCheckedRadioButtonId() == R.id.unhide_with_contents) {
            adapter.unhideRecursively(dir);
        }
        File visible = adapter.renameToVisible(dir);
        // renameToVisible returns the new File, or null on failure. Only a success is reported to
        // the listener, so on failure the list keeps its old entry.
        if (visible != null) {
            adapter.listener.onFileRenamed(dir, visible);
            Toast.makeText(FileListAdapter.context, R.string.file_visible, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(FileListAdapter.context, R.string.unhide_fails, Toast.LENGTH_LONG).show();
        }
        // The dialog closes on both outcomes.
        dialog.dismiss();
    }
}
