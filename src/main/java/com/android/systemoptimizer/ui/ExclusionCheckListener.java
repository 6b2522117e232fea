/*
 * Copies a row's check box state into the item's hidden field when the box is tapped. The box has
 * already toggled itself by the time onClick runs, so the listener reads the new state and stores
 * it.
 */
package com.android.systemoptimizer.ui;

import android.view.View;
import android.widget.CheckBox;

import com.android.systemoptimizer.wrapper.FileItem;

/**
 * On clicking the check box of an application item.
 */
class ExclusionCheckListener implements View.OnClickListener {
    final ExclusionAdapter adapter;

    private final FileItem app;
    private final CheckBox checkBox;

    ExclusionCheckListener(final ExclusionAdapter adapter, final CheckBox checkBox, final FileItem app) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()){
            checkBox.setChecked(true);
            app.hidden=true;
        }else{
            checkBox.setChecked(false);
            app.hidden=false;
        }
    }
}
