/*
 * Forwards a tap on the save layout to ADDAppActivity.saveSelection, the same action as the
 * floating button.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;

class AddAppSaveListener implements View.OnClickListener {
    final ADDAppActivity activity;

    AddAppSaveListener(ADDAppActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSelection();
    }
}
