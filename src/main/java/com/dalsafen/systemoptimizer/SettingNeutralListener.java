/*
 * On a click, only closes the dialog; the held setting object is not touched and no value is
 * saved.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class SettingNeutralListener implements DialogInterface.OnClickListener{

    final ApplicationSetting setting;

    SettingNeutralListener(ApplicationSetting applicationSetting) {
        setting = applicationSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
