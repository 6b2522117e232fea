/*
 * AppListRefreshRunnable builds this after a reload and runs it on the UI thread. It works
 * directly on the manager's lists, views and dialog field.
 */
package com.dalsafen.systemoptimizer;

import android.app.Dialog;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.AppListAdapter;
import com.android.systemoptimizer.ui.ArchivedAppAdapter;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.Collections;

/**
 * Runs on the UI thread after a reload: draws the installed apps largest first and the archived
 * list with its count and size. With force it then shows the rate/exit dialog.
 */
class AppListUpdateRunnable implements Runnable {

    final AppListRefreshRunnable refresher;
    private final boolean force;

    AppListUpdateRunnable(AppListRefreshRunnable appListRefreshRunnable, boolean force) {
        refresher = appListRefreshRunnable;
        this.force = force;
    }

    @Override
    public void run() {
        AppManager manager = refresher.manager;
        // Sorted before the adapter is built, so rows appear in comparator order.
        Collections.sort(manager.appList, new AppInfoSizeComparator(manager));
        manager.appListView.setAdapter(new AppListAdapter(manager, manager.appList));
        manager.archivedListView.setAdapter(new ArchivedAppAdapter(manager, manager.appDetails, manager.archivedButton));
        // The placeholder becomes %d; for example, three archived items fill in 3.
        manager.archivedButton.setText(String.format(manager.getString(R.string.archived).replace("SIZE_OF_ARCHIVED_DO_NOT_TRANSLATE", "%d"), manager.appDetails.size()));
        long size = 0;
        // The archived total sums each item's lastModified field; for example, 1,048,576 and
        // 2,097,152 give 3,145,728 before formatting.
        for (FileItem fileItem : manager.appDetails) {
            size += fileItem.lastModified;
        }
        manager.setArchivedSize(SystemOptimizerUtils.formatFileSize(size));
        if (force) {
            // Stored in manager.dialog, replacing any earlier reference; both button listeners
            // hold this runnable.
            manager.dialog = new Dialog(manager);
            manager.dialog.setContentView(R.layout.app_manager_exit_dialog);
            manager.dialog.findViewById(R.id.rate_btn).setOnClickListener(new RateDialogClickListener(this));
            manager.dialog.findViewById(R.id.exit_btn).setOnClickListener(new ExitAfterRateClickListener(this));
            manager.dialog.show();
        }
    }
}
