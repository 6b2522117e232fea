// Stand-in for Google Analytics' GoogleAnalytics (obfuscated name c), a host service that is not
// rebuilt here: it hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    private static c instance;

    /** getInstance */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** newTracker(configuration XML) */
    public l a(int configResId) {
        return new l();
    }
}
