/*
 * Three tracker kinds: app, global and e-commerce.
 */
package com.dalsafen.systemoptimizer;

public enum TrackerType {
	APP_TRACKER,
	GLOBAL_TRACKER,
	E_COMMERCE_TRACKER;
}
