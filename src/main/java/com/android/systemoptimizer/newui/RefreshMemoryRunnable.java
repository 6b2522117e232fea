package com.android.systemoptimizer.newui;

/**
 * Each run reads the RAM once. updateRamUsage reposts this runnable, which keeps the loop
 * going.
 */
class RefreshMemoryRunnable implements Runnable {
    final NewHomeFragment fragment;

    /**
     * Creates a new RefreshMemoryRunnable.
     *
     * @param newHomeFragment The NewHomeFragment to be refreshed.
     */
    RefreshMemoryRunnable(NewHomeFragment newHomeFragment) {
        fragment = newHomeFragment;
    }

    @Override
    public void run() {
        fragment.updateRamUsage();
    }
}
