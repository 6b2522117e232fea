package com.app.tracking;

import android.content.Context;

import avee.app.android.cleaner.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to access shared {@link Tracker} instances for Google Analytics.
 */
public final class AnalyticsTrackers {

	private static AnalyticsTrackers sInstance;

	/**
	 * Must run exactly once. A second call throws rather than replacing the instance.
	 */
	public static synchronized void initialize(Context context) {
		if (sInstance != null) {
			throw new IllegalStateException(
					"Extra call to initialize analytics trackers");
		}

		sInstance = new AnalyticsTrackers(context);
	}

	/**
	 * Throws until initialize has run.
	 */
	public static synchronized AnalyticsTrackers getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException(
					"Call initialize() before getInstance()");
		}

		return sInstance;
	}

	private final Map<TrackerTarget, Tracker> trackers = new HashMap<TrackerTarget, Tracker>();
	private final Context context;

	private AnalyticsTrackers(Context context) {
		// Keeps the application context, so the shared instance holds no activity or view context.
		this.context = context.getApplicationContext();
	}

	public synchronized Tracker getTracker(TrackerTarget target) {
		// Trackers are built lazily, once per target, then cached for every later call.
		if (!trackers.containsKey(target)) {
			Tracker tracker;
			switch (target) {				
			case APP:
				tracker = GoogleAnalytics.getInstance(context)
						.newTracker(R.xml.app_tracker);
				trackers.put(target, tracker);
				break;

			// Reached only by an enum constant that has no case above.
			default:
				throw new IllegalArgumentException("Unhandled analytics target "
						+ target);
			}
		}

		return trackers.get(target);
	}
}
