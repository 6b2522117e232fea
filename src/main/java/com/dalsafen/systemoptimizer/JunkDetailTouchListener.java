/*
 * Touch listener that closes the shared DetailPopup instance, if one is set, on any touch of the
 * view.
 */
package com.dalsafen.systemoptimizer;

import android.view.MotionEvent;
import android.view.View;

import com.android.systemoptimizer.ui.DetailPopup;

class JunkDetailTouchListener implements View.OnTouchListener {
    final JunkDetail outer;

    JunkDetailTouchListener(JunkDetail detail) {
        this.outer = detail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (DetailPopup.instance != null) {
                DetailPopup.instance.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
