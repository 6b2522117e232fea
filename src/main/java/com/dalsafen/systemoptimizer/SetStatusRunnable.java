/*
 * Sets JunkFile's titleView to the text captured at construction, so the value shown is the one
 * passed in, whenever the runnable runs.
 */
package com.dalsafen.systemoptimizer;

class SetStatusRunnable implements Runnable {
    final JunkFile outer;

    private final String text;

    SetStatusRunnable(JunkFile junkFile, String text) {
        this.outer = junkFile;
        this.text = text;
    }

    @Override
    public void run() {
        this.outer.titleView.setText(this.text);
    }
}
