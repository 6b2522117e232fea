/*
 * Gives the available and total bytes of the file system that holds a path, by multiplying StatFs
 * block counts by the block size.
 */
package com.android.systemoptimizer.util;

import android.annotation.SuppressLint;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	@SuppressLint("NewApi")
	public static long getAvailableSpace(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Each factor is cast to long before multiplying, so large volumes do not overflow int.
		long availableSpace = (long) stat.getAvailableBlocks()
				* (long) stat.getBlockSize();

		return availableSpace;
	}

	@SuppressLint("NewApi")
	public static long getTotalSpace(File path) {
		System.out.println("path.getPath() = " + path.getPath());
		StatFs stat = new StatFs(path.getPath());
		long totalSpace = (long) stat.getBlockCount() * (long) stat.getBlockSize();

		return totalSpace;
	}

}
