/*
 * Static helpers that copy, delete, rename and create files and folders. When plain java.io writes
 * fail, they fall back to the Storage Access Framework. The fallback, getDocumentFile, matches a
 * file's canonical path against tree URIs saved in default shared preferences. It resolves each
 * URI's volume path by reflection on StorageManager, then walks or creates DocumentFile segments
 * below that tree. Each fallback is gated on the API-level checks isKitKat and isLollipop.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * This class includes all the methods, which are necessary for dealing with KitKat SD card access
 */

/**
 * Utilities for files.
 *
 */
public final class FileUtils {
	/**
	 * True only on API 19 exactly, whereas isLollipop covers 21 and every later level.
	 */
	public static boolean isKitKat() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
	}

	public static boolean isLollipop() {
		return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
	}

	public static boolean isSdkAtLeast(int sdkInt) {
		return Build.VERSION.SDK_INT >= sdkInt;
	}

	/**
	 * Uses a channel transfer when the target is writable as a plain file. Otherwise, on API 21
	 * and above, it writes through a stream opened on the target's DocumentFile, creating missing
	 * parent folders. Returns false on any exception or when no stream opened.
	 */
	public static boolean copyFile(File sourceFile, File targetFile,
		Context context) {
		FileInputStream inputStream = null;
		OutputStream outputStream = null;
		FileChannel sourceChannel = null;
		FileChannel targetChannel = null;
		try {
			inputStream = new FileInputStream(sourceFile);
			if (isWritable(targetFile)) {
				outputStream = new FileOutputStream(targetFile);
				sourceChannel = inputStream.getChannel();
				targetChannel = ((FileOutputStream) outputStream).getChannel();
				sourceChannel.transferTo(0, sourceChannel.size(),
					targetChannel);
			} else {
				if (isLollipop()) {
					DocumentFile file = getDocumentFile(
						targetFile, false, true, context);
					if (file != null) {
						outputStream = context.getContentResolver()
								.openOutputStream(file.getUri());
					}
				} else if (!isKitKat()) {
					// Below API 19 there is no fallback. On KitKat outputStream stays null, so the
					// check below returns false.
					return false;
				}
				if (outputStream != null) {
					// Document streams are not file streams, so copy through a buffer
					byte[] buf = new byte[4096];
					int len;
					while ((len = inputStream.read(buf)) != -1) {
						outputStream.write(buf, 0, len);
					}
				} else {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			System.out.println("Error when copying file from "
				+ sourceFile.getAbsolutePath() + " to "
				+ targetFile.getAbsolutePath() + " " + e);
			return false;
		} finally {
			// Each close is wrapped on its own because any stream or channel may still be null,
			// and one failure must not skip the rest.
			try {
				inputStream.close();
			} catch (Exception ignored) {
			}
			try {
				outputStream.close();
			} catch (Exception ignored) {
			}
			try {
				sourceChannel.close();
			} catch (Exception ignored) {
			}
			try {
				targetChannel.close();
			} catch (Exception ignored) {
			}
		}
	}
	/**
	 * A plain delete is tried first. On API 21 and above the result of delete() on the matching
	 * document decides; below that, success means the file no longer exists.
	 */
	public static boolean deleteFileOrDocument(File file, Context context) {
		if (!file.delete()) {
			if (isLollipop()) {
				DocumentFile document = getDocumentFile(file, false, true,context);
				return document != null && document.delete();
			}
			return !file.exists();
		}
		return true;
	}
	/**
	 * Children are deleted depth first because a folder must be empty before delete() can remove
	 * it. Only the top-level result is returned, and failures on children are ignored.
	 */
	public static boolean deleteTree(File fileOrDirectory, Context context) {
		if (fileOrDirectory.isDirectory()) {
			// A folder that cannot be listed gives null and has no children to delete here.
			File[] children = fileOrDirectory.listFiles();
			for (File child : children != null ? children : new File[0]) {
				deleteTree(child, context);
			}
		}
		if (!fileOrDirectory.delete()) {
			// On KitKat a failed plain delete is final; at other levels the matching document is
			// deleted instead.
			if (isKitKat()) {
				return false;
			}
			DocumentFile document = getDocumentFile(
				fileOrDirectory, false, true, context);
			return document != null && document.delete();
		}
		return true;
	}
	/**
	 * Same depth-first walk as deleteTree, but with plain File deletes only.
	 */
	public static boolean deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			for (File child : children != null ? children : new File[0]) {
				deleteRecursively(child);
			}
		}
		return fileOrDirectory.delete();
	}
	public static boolean renameFile(File sourceFile, File targetFile,
		Context context) {
		// If the plain rename fails, the code tries a document rename within the same parent on
		// API 21 and above. After that a plain file is copied, then deleted; for a folder it
		// creates the target and copies, then deletes, the source's direct children.
		if (targetFile.exists() || !sourceFile.renameTo(targetFile)) {
			// When the target exists, the short-circuit above skips renameTo and the rename ends
			// here with false.
			if (targetFile.exists()) {
				return false;
			}

			// A document rename takes only a new display name, so this path applies only when both
			// files share a parent folder.
			if (isLollipop() && sourceFile.getParent().equals(
				targetFile.getParent())) {
				DocumentFile document = getDocumentFile(
					sourceFile, true, true, context);
				if (document != null && document.renameTo(targetFile.getName())) {
					Log.i("Rename File",
						"Successfull");
					return true;
				}
			}

			if (sourceFile.isFile()) {
				return copyFile(sourceFile, targetFile, context)
					&& deleteFileOrDocument(sourceFile, context);
			}
			if (!createDirectory(targetFile, context)) {
				return false;
			}
			File[] files = sourceFile.listFiles();
			// A source folder that cannot be listed returns true once the empty target folder
			// exists.
			if (files == null) {
				return true;
			}
			// Every copy finishes before any source child is deleted, so a failed copy returns
			// false with all source children still in place.
			for (File file : files) {
				String fileName = file.getName();
				if (!copyFile(file, new File(targetFile, fileName),
					context)) {
					return false;
				}
			}
			for (File file : files) {
				if (!deleteFileOrDocument(file, context)) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * An existing path succeeds only if it is a directory. mkdir creates just the last folder, so
	 * a missing parent makes it fail and go on to the document path.
	 */
	public static boolean createDirectory(File directory, Context context) {
		if (directory.exists()) {
			return directory.isDirectory();
		}
		if (!directory.mkdir()) {
			// On API 21 and above, a failed mkdir falls back to the document tree, and exists() on the
			// result decides success.
			if (isLollipop()) {
				DocumentFile documentFile = getDocumentFile(
					directory, true, true, context);
				return documentFile != null && documentFile.exists();
			} else {
				return false;
			}
		}
		return true;
	}
	/**
	 * Tests writing by opening the file in append mode, which creates it if absent, then reads
	 * canWrite. A file that did not exist before is deleted again so the test leaves nothing
	 * behind. Returns false when the stream cannot be opened.
	 */
	public static boolean isWritable(File file) {
		boolean isExisting = file.exists();
		try {
			FileOutputStream output = new FileOutputStream(file, true);
			try {
				output.close();
			}
			catch (IOException e) {
			}
		}
		catch (FileNotFoundException e) {
			return false;
		}
		boolean result = file.canWrite();
		if (!isExisting) {
			file.delete();
		}
		return result;
	}
	/**
	 * Chooses an unused name in dir by counting up from 1 and tests it with isWritable. If that
	 * fails, it creates the file through the document tree without creating folders. It succeeds
	 * only when the document is writable and the file shows through java.io, and the document is
	 * then deleted.
	 */
	public static boolean testDirectoryWritable(File dir, Context context) {
		if (dir==null || (!dir.exists()) || (!dir.isDirectory())) {
			return false;
		}
		File tmpFile;
		int i = 0;
		do {
			i++;
			String filename = "AugendiagnoseDummyFile" + i;
			tmpFile = new File(dir, filename);
		} while (tmpFile.exists());

		if (isWritable(tmpFile)) {
			return true;
		} else {
			DocumentFile df;
			try {
				df = getDocumentFile(tmpFile, false, false, context);
				if (df == null) {
					return false;
				}
			} catch (Exception e1) {
				return false;
			}
			boolean result = df.canWrite() && tmpFile.exists();
			df.delete();
			return result;
		}
	}

	/**
	 * Collects the roots of secondary storage. Each app-specific external dir other than the
	 * primary one is cut before its last "/Android/data" and made canonical when possible.
	 * Example: /storage/sdcard1/Android/data/pkg/files/external gives /storage/sdcard1. Dirs
	 * without that segment are printed and skipped.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String[] getExternalSdCardRoots(Context context) {
		ArrayList<String> extSdCardPaths = new ArrayList<String>();
		File[] externalPaths = context.getExternalFilesDirs("external");
		for (File f : externalPaths) {
			if (f != null && !f.equals(context.getExternalFilesDir("external"))) {
				int index = f.getAbsolutePath().lastIndexOf(
					"/Android/data");
				if (index < 0) {
					System
						.out
						.println("Unexpected external file dir: "
							+ f.getAbsolutePath());
				} else {
					String path = f.getAbsolutePath().substring(0, index);
					try {
						path = new File(path).getCanonicalPath();
					} catch (IOException e) {
						// Keep non-canonical path.
					}
					extSdCardPaths.add(path);
				}
			}
		}
		return extSdCardPaths.toArray(new String[extSdCardPaths.size()]);
	}
	
	/**
	 * Determine the root of external storage containing the given path.
	 * @param file
	 * @param context
	 * @return Root of external storage or null if not contained in it.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getExternalRootFor(File file, Context context) {
		String[] extStoragePaths = getExternalSdCardRoots(context);
		String path = null;
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			return null;
		}
		for (String extPath : extStoragePaths) {
			// Matching is by string prefix, and the first root in volume order that matches wins.
			if (path.startsWith(extPath)) {
				return extPath;
			}
		}
		return null;
	}

	/**
	 * Reads the URI string saved under the preference key named by the resource id, or null when
	 * nothing is saved.
	 */
	public static Uri getStoredUri(int keyResourceId, Context context) {
		SharedPreferences prefs = getDefaultPreferences(context);
		String uriAsString = prefs.getString(
			context.getString(keyResourceId), null);
		if (uriAsString != null) {
			return Uri.parse(uriAsString);
		} else {
			return null;
		}
	}

	private static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Holds at most two URIs, the photos key first and then the input key, and skips keys with
	 * nothing stored.
	 */
	public static Uri[] getStoredUris(Context context) {
		List<Uri> list = new ArrayList<Uri>();
		Uri uri = getStoredUri(
			R.string.key_internal_uri_extsdcard_photos, context);
		if (uri != null) {
			list.add(uri);
		}

		uri = getStoredUri(R.string.key_internal_uri_extsdcard_input,
			context);
		if (uri != null) {
			list.add(uri);
		}
		return list.toArray(new Uri[list.size()]);
	}
	/**
	 * Walks from a stored tree URI down to file, one path segment at a time. Returns null when no
	 * URI is stored, the path cannot be canonicalized, no root covers it, a missing folder may
	 * not be created, or finding or creating a segment throws.
	 */
	public static DocumentFile getDocumentFile(
		File file, boolean isDirectory, boolean createDirectories,
		Context context) {
		Uri[] uris = getStoredUris(context);
		if (uris.length == 0) {
			return null;
		}
		String internalPath;
		try {
			internalPath = file.getCanonicalPath();
		} catch (IOException e) {
			return null;
		}

		Uri treeUri = null;
		String treeRoot = null;
		// The first stored tree whose volume path starts the file's path is chosen. If none does,
		// the first stored URI is paired with the secondary-storage root that holds the file.
		for (int i = 0; i < uris.length && treeRoot == null; i++) {
			String basePath = getVolumePathFromUri(uris[i], context);
			if (basePath != null && internalPath.startsWith(basePath)) {
				treeRoot = basePath;
				treeUri = uris[i];
			}
		}
		if (treeRoot == null) {
			treeUri = uris[0];
			treeRoot = getExternalRootFor(file, context);
		}
		if (treeRoot == null)
			return null;
		// The tree root itself has no segments to walk.
		if (internalPath.equals(treeRoot))
			return DocumentFile.fromTreeUri(context, treeUri);

		// Example: treeRoot /storage/sd (11 characters) with path /storage/sd/DCIM/a.jpg gives
		// substring(12) = DCIM/a.jpg, which splits into DCIM and a.jpg.
		String relativePath = treeRoot;
		try {
			relativePath = internalPath.substring(treeRoot.length() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DocumentFile document = DocumentFile.fromTreeUri(
			context, treeUri);
		String[] paths = relativePath.split("\\/");
		
		for (int i = 0; i < paths.length; i++) {
			try {
				// findFile matches a child by display name, so the walk goes down one folder per
				// segment.
				DocumentFile nextDocument = document.findFile(
					paths[i]);
					if (nextDocument == null) {
					// Missing intermediate segments go to createDirectory(name) only when createDirectories is
					// set. The last segment uses createDirectory(name) for directories and createFile("image", name)
					// otherwise.
					if (i < paths.length - 1) {
						if (createDirectories) {
							nextDocument = document.createDirectory(paths[i]);
						} else {
							return null;
						}
					} else if (isDirectory) {
						nextDocument = document.createDirectory(
							paths[i]);
					} else {
						nextDocument = document.createFile(
								"image", paths[i]);
					}
				}
				document = nextDocument;
			} catch (Exception e) {
				e.printStackTrace();
				SystemOptimizerUtils.logDebug("Come in Error document = "+ file.toString());
				return null;
			}
		}
			return document;
		}

	/**
	 * Builds a file system path from a tree URI. The tree document id splits on ':' into a volume
	 * id and a path inside that volume. The volume id is mapped to its mount path, and the two
	 * parts are joined with trailing separators removed. Example: a volume at /storage/sd with
	 * document path DCIM/ gives /storage/sd/DCIM. An unknown volume gives the separator alone.
	 */
	private static String getVolumePathFromUri(Uri uri, Context context) {
		if (uri == null)
			return null;
		String volumePath = null;
		String uuid = getUuidFromUri(uri);
		volumePath = getVolumePathForUuid(uuid, context);
		if (volumePath == null)
			return File.separator;
		if (volumePath.endsWith(File.separator))
			volumePath = volumePath.substring(0, volumePath.length() - 1);
		String documentPath = getDocumentPathFromUri(uri);
		if (documentPath.endsWith(File.separator))
			documentPath = documentPath.substring(0, documentPath.length() - 1);
		if (documentPath.length() > 0) {
			if (documentPath.startsWith(File.separator))
				volumePath += documentPath;
			else
				volumePath += File.separator + documentPath;
		}
		return volumePath;
	}
	/**
	 * Searches StorageManager's volume list by reflection, with the methods looked up by name. The
	 * primary volume matches the id "primary" and other volumes match by UUID. Returns null below
	 * API 21, on any reflection failure, or when no volume matches.
	 */
	private static String getVolumePathForUuid(String uuid, Context context) {
		// Re-create the detection of the volume path using internal API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return null;
		try {
			StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
			Class<?> storageVolumeClazz = Class
				.forName("android.os.storage.StorageVolume");
			Method getVolumeList = storageManager.getClass().getMethod(
				"getVolumeList");
			Method getUuid = storageVolumeClazz.getMethod("getUuid");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
			Object result = getVolumeList.invoke(storageManager);
			final int length = Array.getLength(result);
			for (int i = 0; i < length; i++) {
				Object storageVolumeElement = Array.get(result, i);
				String currentUuid = (String) getUuid
					.invoke(storageVolumeElement);
				boolean primary = (Boolean) isPrimary
					.invoke(storageVolumeElement);
				if (primary && "primary".equals(uuid))
					return (String) getPath.invoke(storageVolumeElement);
				if (currentUuid != null && currentUuid.equals(uuid)) {
					return (String) getPath.invoke(storageVolumeElement);
				}
			}
		} catch (Exception ex) {
			return null;
		}
		return null;
	}
	/**
	 * Returns the text before the first ':' of the tree document id.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static String getUuidFromUri(Uri uri) {
		String[] split = DocumentsContract.getTreeDocumentId(uri)
			.split(":");
		return split.length > 0 ? split[0] : null;
	}
	/**
	 * Returns the text after the ':', or the separator when there is none. A tree at a volume's
	 * root therefore adds nothing to the volume path.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static String getDocumentPathFromUri(Uri uri) {
		String[] split = DocumentsContract.getTreeDocumentId(uri)
			.split(":");
		return split.length >= 2 && split[1] != null? split[1] : File.separator;
	}
}
