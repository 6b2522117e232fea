// Stand-in for Google Analytics' GoogleAnalytics, a host service that is not rebuilt here: it
// hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        // configResId is ignored here; Google Analytics sets the tracker up from that XML.
        return new Tracker();
    }
}
