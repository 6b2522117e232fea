/*
 * Same effect as SetTitleTextRunnable: it reaches JunkFile through a JunkFileUpdater and sets its
 * titleView to the text captured at construction.
 */
package com.dalsafen.systemoptimizer;

class SetStatusTextRunnable implements Runnable {
    final JunkFileUpdater outer;
    private final String text;

    SetStatusTextRunnable(JunkFileUpdater updater,
                          String text) {
        this.outer = updater;
        this.text = text;
    }

    @Override
    public void run() {
        this.outer.junkFile.titleView.setText(this.text);
    }
}
