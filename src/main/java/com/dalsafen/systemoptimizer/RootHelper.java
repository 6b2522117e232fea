/*
 * Reports root when any path in a fixed list of su locations exists.
 */
package com.dalsafen.systemoptimizer;

import java.io.File;

/**
 * Tells whether the device has an su binary in one of the places Android root tools put it.
 */
class RootHelper {

	static boolean isRooted() {
		String[] places = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/su/bin/su", "/sbin/su"};
		for (String place : places) {
			// Existence alone counts; the file is neither run nor checked for execute permission.
			if (new File(place).exists()) {
				return true;
			}
		}
		return false;
	}
}
