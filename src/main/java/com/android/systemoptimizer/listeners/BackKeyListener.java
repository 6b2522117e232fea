/*
 * Dialog key listener that ends the hosting screen when Back is pressed.
 */
package com.android.systemoptimizer.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    Context context;
    final SystemOptimizerUtils s;
    public BackKeyListener(SystemOptimizerUtils systemOptimizerUtils, Context context) {
        s = systemOptimizerUtils;
        this.context = context;

    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key dismisses the dialog and finishes the context, which must be an Activity.
        // Every other key returns true, so it is consumed and never reaches the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            ((Activity)context).finish();
            return false;
        }

        return true;
    }


};
