package com.dalsafen.systemoptimizer;

class ShowResultRunnable implements Runnable {
    final JunkFile outer;

    ShowResultRunnable(JunkFile junkFile) {
        this.outer = junkFile;
    }

    @Override
    public void run() {
        this.outer.showResult();
    }
}
