/*
 * Forwards a tap on the floating button to ADDAppActivity.saveSelection, which stores the checked
 * apps and closes the screen on success.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;

class AddAppFabListener  implements View.OnClickListener {
    final ADDAppActivity activity;

    AddAppFabListener(ADDAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSelection();
    }
}
