package com.dalsafen.systemoptimizer;

class StartRecoverTaskRunnable implements Runnable {
    final JunkFile outer;

    StartRecoverTaskRunnable(JunkFile f) {
        this.outer = f;
    }

    @Override
    public void run() {
        // Creates a new RecoverTask on each run, because an AsyncTask instance can execute only
        // once.
        new RecoverTask(outer).execute(new Void[0]);
    }
}
