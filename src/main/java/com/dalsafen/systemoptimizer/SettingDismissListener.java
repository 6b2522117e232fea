/*
 * Dismisses its dialog on any click and leaves every setting as it was, doing nothing more than
 * that.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener{

    final ApplicationSetting setting;

    SettingDismissListener(ApplicationSetting applicationSetting) {
        setting = applicationSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
