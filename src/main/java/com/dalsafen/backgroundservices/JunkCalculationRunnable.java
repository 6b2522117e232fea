/*
 * Runs the junk scan for AutoJunkclaculationService. It first fills the service's cacheRoots with
 * storage paths, chosen by API level and device maker, then scans each root for files with
 * extensions from SystemHelper.tempFileExtensions. After the scan it sums sizes, loads installed
 * apps, copies totalJunkSize into cleanerState and clears the service lists. It ends by
 * broadcasting the action AutoJunkServiceStopReceiver waits for and unregistering junkReceiver. An
 * interrupt of scanThread returns early, before that broadcast is sent.
 */
package com.dalsafen.backgroundservices;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.StorageUtils;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Scans sd card and sub folders for exact file count and memory size
 */

class JunkCalculationRunnable implements Runnable {

	final AutoJunkclaculationService service;
	
	JunkCalculationRunnable(AutoJunkclaculationService service) {
		this.service=service;
	}


	@Override
	public void run() {

		try {

			// Static flags shared with other code. This method sets isBackupRunning to true and
			// never resets it.
			SystemHelper.isBackupRunning = true;

			GlobalState.scanInProgress = false;

			String deviceName = SystemOptimizerUtils.getDeviceName();

			// API 23 and above take every directory StorageDirs reports. API 21 and 22, and older
			// Xiaomi or HUAWEI devices, fall to the environment-variable branch below.
			if (Build.VERSION.SDK_INT >= 23) {

				Iterator<File> it = StorageDirs.getStorageDirectories(true).iterator();
				while (it.hasNext()) {

					service.cacheRoots.add(it.next().toString());

				}
			} else if ((Build.VERSION.SDK_INT < 21)
					&& !deviceName.contains("Xiaomi")
					&& !deviceName.contains("HUAWEI")) {

				// API 19 uses only EXTERNAL_STORAGE. Other levels below 21 replace cacheRoots with
				// the list from getStoragePaths.
				if (Build.VERSION.SDK_INT == 19) {

					String strEx = System.getenv("EXTERNAL_STORAGE");

					File file = new File(strEx);

					System.out.println("File Dir is =" + file);

					if (!(service.cacheRoots.contains(strEx))) {
						service.cacheRoots.add(strEx);

					}

				} else {

					service.cacheRoots = SystemOptimizerUtils
							.getStoragePaths(service.getApplicationContext());

				}

			} else {

				Boolean isSDPresent = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);

				final String v_emulatedTarget = System.getenv("PRIMARY_STORAGE");

				final String v_sdcard = System.getenv("SECONDARY_STORAGE");

				String v_sdcard_path;

				String strEx;

				// Each environment variable is used only when it is non-null and non-empty.
				// Otherwise the next variable is tried, and that one may also return null.
				if (v_sdcard != null && v_sdcard.length() != 0) {

					v_sdcard_path = v_sdcard;

				} else {

					v_sdcard_path = System.getenv("EXTERNAL_SDCARD_STORAGE");

				}

				if (v_emulatedTarget != null && v_emulatedTarget.length() != 0) {
					strEx = v_emulatedTarget;
				} else {
					strEx = System.getenv("EXTERNAL_STORAGE");

				}

				// Only when both values are null is the external storage directory taken as the SD
				// path.
				if (strEx == null && v_sdcard_path == null) {

					// assume that Environment.getExternalStorageDirectory() is
					// valid
					v_sdcard_path = Environment.getExternalStorageDirectory()
							.toString();

				}

				if (v_sdcard_path == null) {
					v_sdcard_path = System.getenv("PHONE_STORAGE");

				}

				// Both values are added even when null, for example when an SD path was found but
				// strEx is null.
				service.cacheRoots.add(strEx);

				service.cacheRoots.add(v_sdcard_path);

				// When storage is mounted but no SD path was found, the list is rebuilt from
				// StorageDirs. A directory is kept only if its total space differs from that of
				// every directory kept before it, so two different volumes of equal size keep only
				// the first.
				if (isSDPresent && v_sdcard_path == null) {

					service.cacheRoots.clear();

					Iterator<File> it = StorageDirs.getStorageDirectories(true).iterator();

					// total sizes already seen, to skip the same volume listed twice
					ArrayList<Long> pathTotalSpace = new ArrayList<Long>();

					while (it.hasNext()) {

						String storagePath = it.next().toString();

						File fileStorage = new File(storagePath);

						if (pathTotalSpace.size() > 0) {

							if (!pathTotalSpace.contains(StorageUtils
									.getTotalSpace(fileStorage))) {
								pathTotalSpace.add(StorageUtils
										.getTotalSpace(fileStorage));
								service.cacheRoots.add(storagePath);

							}

						} else {

							pathTotalSpace.add(StorageUtils
									.getTotalSpace(fileStorage));
							service.cacheRoots.add(storagePath);

						}

					}

				}

			}

			// Falls back to getStoragePaths when cacheRoots is still null at this point.
			if (service.cacheRoots == null) {

				service.cacheRoots = SystemOptimizerUtils
						.getStoragePaths(service.getApplicationContext());

			}

			// populate list of file types to search for
			Collections.addAll(service.junkExtensions, SystemHelper.tempFileExtensions);

			// Scanner used for every storage root
			SystemOptimizerUtils optimizerUtils = new SystemOptimizerUtils();

			// Clear any existing name pairs
			service.cleanerState.namePairs.clear();

			for (int i = 0; i < service.cacheRoots.size(); i++) {

				// A failure on one root is swallowed and the loop moves on to the next root.
				try {

					// initCount and filesByType are reset for each root so results do not carry
					// over between roots. The returned map is copied before it is stored, so
					// clearing it later leaves the stored copy intact, although the lists inside
					// are shared.
					SystemOptimizerUtils.initCount = 0;

					optimizerUtils.filesByType.clear();

					SystemHelper.scanRootPath = service.cacheRoots.get(i);

					HashMap<String, ArrayList<FileEntry>> filesByType = optimizerUtils.scanFiles(service.getApplicationContext(), new File(
							service.cacheRoots.get(i)), service.junkExtensions, true);

					HashMap<String, ArrayList<FileEntry>> rootFilesByType = new HashMap<String, ArrayList<FileEntry>>(
							filesByType);

					service.categories.add(rootFilesByType);

				} catch (Exception e) {

				}

			}

			// Checked between phases. Returning here skips the totals, the broadcast and the
			// unregister.
			if (service.scanThread.isInterrupted()) {
				return;
			}

			service.sumCacheSizes();

			if (service.scanThread.isInterrupted()) {
				return;
			}

			try {

				service.installedApps = SystemOptimizerUtils.getInstalledApps(service.getApplicationContext(),
						true);

			} catch (Throwable t) {

				t.printStackTrace();
			}

			if (!SystemHelper.isAlarmSet) {

				service.scanCaches();
			}

			service.cleanerState.totalSize = (service.totalJunkSize);

			service.clearLists();

			SystemOptimizerUtils.logDebug("JunkCalculation ending = " + service.totalJunkSize);

			SystemOptimizerUtils.logDebug("JunkCalculation ending dataController.totalJunkCache= "
					+ service.cleanerState.totalSize);

			
			// Notify that the calculation has finished
			Intent intent = new Intent("com.dalsafen.AutoJunkclaculationService");

			service.sendBroadcast(intent);


			// Runs right after the broadcast is sent. A failure here, or anywhere above, is only
			// printed by the outer catch.
			service.unregisterReceiver(service.junkReceiver);

			return;

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
