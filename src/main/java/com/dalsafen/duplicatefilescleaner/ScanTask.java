/*
 * Fills the activity's shared scan fields in a fixed order: fresh hashGroups and sizeGroups, the
 * saved hash cache, one size-group map per storage root, then hashing. scanFinished is set only
 * after hashing, which ends the ProgressTask loop, and stopRadar comes last.
 */
package com.dalsafen.duplicatefilescleaner;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Body of scanThread: groups the files of each storage root by size, then lets the activity hash
 * the same-size files and build the duplicate groups.
 */
class ScanTask implements Runnable {

	final ScanningClass activity;

	ScanTask(final ScanningClass activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		activity.hashGroups = new HashMap<String, ArrayList<FileItem>>();
		activity.sizeGroups = new ArrayList<HashMap<Long, ArrayList<FileItem>>>();
		try {
			// If loading fails, hashCache keeps the value it already had.
			activity.hashCache = (HashMap<Long, String>) SystemHelper.loadObject(SystemHelper.md5DetailsKey, activity);
		} catch (Exception e) {
			// No hashes saved by an earlier scan yet.
		}
		// The progress handler needs the UI thread's Looper.
		activity.runOnUiThread(new ProgressStartRunnable(activity));
		for (String path : activity.storagePaths) {
			// An interrupt stops the scan of further roots, but hashing still runs on the groups
			// already collected.
			if (activity.scanThread.isInterrupted()) {
				break;
			}
			// Null roots add no map, so sizeGroups can be shorter than storagePaths.
			if (path != null) {
				// Reset the static gate so this root's own files are grouped too.
				SystemOptimizerUtils.scanStarted = 0;
				activity.sizeGroups.add(new SystemOptimizerUtils().collectSizeGroups(activity, new File(path), false,
						activity.preferences, true, activity.filePathText));
			}
		}
		activity.hashDuplicateCandidates();
		activity.scanFinished = true;
		activity.stopRadar();
	}
}
