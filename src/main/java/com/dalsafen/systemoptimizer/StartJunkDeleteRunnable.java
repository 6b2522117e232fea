/*
 * Starts a new JunkDeleteTask for the same JunkFile each time it runs.
 */
package com.dalsafen.systemoptimizer;

class StartJunkDeleteRunnable implements Runnable {
    /**
     * Passed unchanged to every task that run creates.
     */
    final JunkFile outer;

    StartJunkDeleteRunnable(JunkFile f) {
        this.outer = f;
    }

    @Override
    public void run() {
        // Creates a new JunkDeleteTask on each run, because an AsyncTask instance can execute only
        // once.
        new JunkDeleteTask(outer).execute(new Void[0]);
    }
}
