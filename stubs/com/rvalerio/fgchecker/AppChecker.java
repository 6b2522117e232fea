// Stand-in for the fgchecker library's AppChecker (not served by a registry): every `timeout`
// milliseconds it reads the app that came to the front last from UsageStatsManager and hands its
// package to the listener registered for it, or else to the `other` listener.
package com.rvalerio.fgchecker;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppChecker {
    public interface Listener {
        void onForeground(String packageName);
    }

    private final Map<String, Listener> listeners = new HashMap<String, Listener>();
    private Listener otherListener;
    private int timeout = 1000;
    private Handler handler;
    private Runnable poll;

    public AppChecker when(String packageName, Listener listener) {
        listeners.put(packageName, listener);
        return this;
    }

    public AppChecker other(Listener listener) {
        otherListener = listener;
        return this;
    }

    public AppChecker timeout(int millis) {
        timeout = millis;
        return this;
    }

    public void start(Context context) {
        final UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        poll = new Runnable() {
            @Override
            public void run() {
                String foreground = foregroundPackage(usage);
                if (foreground != null) {
                    Listener listener = listeners.get(foreground);
                    if (listener == null) {
                        listener = otherListener;
                    }
                    if (listener != null) {
                        listener.onForeground(foreground);
                    }
                }
                handler.postDelayed(this, timeout);
            }
        };
        handler.post(poll);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(poll);
        }
    }

    private static String foregroundPackage(UsageStatsManager usage) {
        if (usage == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usage.queryEvents(now - 60000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String last = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                last = event.getPackageName();
            }
        }
        return last;
    }
}
