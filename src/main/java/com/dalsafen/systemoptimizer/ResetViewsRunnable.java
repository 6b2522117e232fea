package com.dalsafen.systemoptimizer;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.Collections;

class ResetViewsRunnable implements Runnable {
    final JunkFileUpdater outer;

    ResetViewsRunnable(JunkFileUpdater updater) {
        this.outer = updater;
    }

    @Override
    public void run() {
        // The whole reset is in one try block. An exception skips every later step and is only
        // logged.
        try {
            this.outer.junkFile.sizeView.setText(SystemOptimizerUtils.formatFileSize(this.outer.junkFile.sizeBytes));
            if (this.outer.junkFile.rows.size() > 0) {
                // selectedView changes only when rows is non-empty; otherwise it keeps its previous
                // text.
                this.outer.junkFile.selectedView.setText(SystemOptimizerUtils.formatFileSize(this.outer.junkFile.selectedBytes));
            }
            this.outer.junkFile.titleView.setText("");
            this.outer.junkFile.cleanButton.setBackgroundResource(R.drawable.style_selector);
            this.outer.junkFile.selectedList.clear();
            this.outer.junkFile.refreshList();
            this.outer.junkFile.updateButtons();
            // The sort runs after refreshList and updateButtons, so those two see the unsorted
            // categories.
            Collections.sort(this.outer.junkFile.categories, JunkFile.sizeComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
