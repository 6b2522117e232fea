package com.app.tracking;

/**
 * Targets for the Google Analytics trackers handed out by
 * {@link AnalyticsTrackers}.
 */
public enum TrackerTarget {
	/**
	 * Tracker built from the app_tracker configuration.
	 */
	APP
}
