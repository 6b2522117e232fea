/*
 * Dialog button handler that finishes the JunkFile activity, whatever button index is passed to
 * it.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final JunkFile outer;

    FinishClickListener(JunkFile junkFile) {
        this.outer = junkFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.finish();
    }
}
