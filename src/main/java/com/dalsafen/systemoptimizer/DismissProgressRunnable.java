/*
 * Dismisses JunkDeleteTask's progressDialog when run; ShowProgressRunnable must have created it
 * first, or this throws.
 */
package com.dalsafen.systemoptimizer;

class DismissProgressRunnable implements Runnable {
    final JunkDeleteTask outer;

    DismissProgressRunnable(JunkDeleteTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        this.outer.progressDialog.dismiss();
    }
}
