/*
 * Puts the text given at construction into the titleView of the updater's JunkFile when the
 * runnable runs.
 */
package com.dalsafen.systemoptimizer;

class SetTitleTextRunnable implements Runnable {
    final JunkFileUpdater outer;
    private final String text;

    SetTitleTextRunnable(JunkFileUpdater updater, String text) {
        this.outer = updater;
        this.text = text;
    }

    @Override
    public void run() {
        this.outer.junkFile.titleView.setText(this.text);
    }
}
