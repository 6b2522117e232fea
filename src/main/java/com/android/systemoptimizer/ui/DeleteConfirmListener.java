/*
 * Runs when a delete is confirmed: it deletes the archived file, drops its row, then refreshes the
 * archived total and the button's count. The adapter's context is cast to AppManager, so the list
 * must be hosted there.
 */
package com.android.systemoptimizer.ui;

import android.content.DialogInterface;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;
import com.dalsafen.systemoptimizer.AppManager;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final FileItem app;
    private final int position;
    final DeleteArchivedClickListener parent;
    DeleteConfirmListener(final DeleteArchivedClickListener parent, final FileItem app, int position) {
        this.parent = parent;
        this.app = app;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // A file that cannot be deleted keeps its row.
        if(app.file.exists() && !app.file.delete()){
            return;
        }
        // Removal uses the position captured when the row was bound, so the list must not have
        // shifted since then.
        parent.adapter.items.remove(position);
        parent.adapter.notifyDataSetChanged();
        AppManager parentComponent = (AppManager) parent.adapter.context;
        // The total sums each remaining item's lastModified field and formats it as a file size;
        // with no items left it is zero.
        long size = 0;
        for(FileItem fileItem : parent.adapter.items) {
            size += fileItem.lastModified;
        }
        parentComponent.setArchivedSize(SystemOptimizerUtils.formatFileSize(size));
        // The placeholder token in the archived string becomes %d so the remaining count fills it;
        // with three items left, 3 takes its place.
        parent.adapter.button.setText(String.format(parent.adapter.context.getString(R.string.archived).replace("SIZE_OF_ARCHIVED_DO_NOT_TRANSLATE", "%d"), parent.adapter.items.size()));
    }
}
