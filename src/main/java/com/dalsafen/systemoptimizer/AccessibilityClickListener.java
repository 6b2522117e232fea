/*
 * Opens the system accessibility settings from PermissionDialog's OK button, then closes the
 * dialog.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilityClickListener implements android.view.View.OnClickListener {

    final PermissionDialog outer;

    AccessibilityClickListener(PermissionDialog dialog) {
        outer = dialog;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        Intent intent = new Intent(
                Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Request code 29 identifies this launch in the fragment's result callback.
        outer.startActivityForResult(intent, 29);

        if (outer.getDialog() != null) {
            outer.getDialog().dismiss();
            // The Dialog itself is dismissed here, which bypasses PermissionDialog.dismiss(), so
            // the static flag is cleared by hand.
            PermissionDialog.dialogShown = false;
        }

    }
}
