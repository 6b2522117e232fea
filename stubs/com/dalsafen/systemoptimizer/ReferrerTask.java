// Stand-in for the install-referrer report to the maker's tracking service, an analytics host
// service that is not rebuilt here: it only logs the referrer.
package com.dalsafen.systemoptimizer;

import android.util.Log;

class ReferrerTask implements Runnable {
    private final String referrer;

    ReferrerTask(TrackingService service, String referrer) {
        this.referrer = referrer;
    }

    @Override
    public void run() {
        Log.d("ReferrerTask", "install referrer " + referrer);
    }
}
