/*
 * Click listener that finishes the PopUpActivity it was built with, closing the pop-up screen.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class PopUpCloseListener implements android.view.View.OnClickListener {
    final PopUpActivity outer;

    PopUpCloseListener(PopUpActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View v) {
        this.outer.finish();
    }
}
