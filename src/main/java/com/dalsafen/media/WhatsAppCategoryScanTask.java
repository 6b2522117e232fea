/*
 * Scans WhatsApp media folders on every storage root in the background and reports, per category,
 * how many files were found and their total size. onPreExecute keeps the screen on and shows a
 * progress dialog. doInBackground hands off to scanStorage, which picks the storage roots and, for
 * each root, runs eight category scans. Each scan lists files through collectMediaFiles or
 * collectAllFiles, filters them by the MIME type guessed from the extension, and appends items to
 * the lists in results while adding to a byte field. onPostExecute hands off to showResults, which
 * turns those lists and totals into view text, clears the screen flag and dismisses the dialog.
 */
package com.dalsafen.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.util.StorageUtils;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.android.systemoptimizer.wrapper.ScanItem;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scans each storage root's WhatsApp/Media folders and shows a count and a byte total for eight
 * categories. The context must be an Activity, because it is cast to one for the window and
 * dialog.
 */
public class WhatsAppCategoryScanTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Cast to Activity in onPreExecute and showResults. It is also used for resources and for
	 * SystemOptimizerUtils.getStoragePaths on older devices.
	 */
	Context context;

	/**
	 * Created in onPreExecute and dismissed only in showResults, so a cancelled run leaves it on
	 * screen unless the cancel listener closes it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set false on cancel; the scan loops shown here do not check it.
	 */
	private volatile boolean running = true;
	/**
	 * Each category's view and item list; the scan methods fill the lists and showResults the views.
	 */
	public ScanResult results = null;
	/**
	 * Byte totals per category, written on the worker thread and read in onPostExecute. AsyncTask
	 * makes those writes visible on the UI thread.
	 */
	public long imageBytes;
	public long audioBytes;
	public long videoBytes;
	public long documentBytes;
	public long gifBytes;
	public long voiceNoteBytes;
	public long wallpaperBytes;
	public long profilePhotoBytes;
	/**
	 * Filled in scanStorage from SystemOptimizerUtils.getDeviceName. The brand checks there use
	 * case-sensitive contains, so "Xiaomi" and "HUAWEI" must match the name's exact letter case.
	 */
	String brand;

	/**
	 * Only stores the eight views in a new ScanResult; no scanning happens until the task is
	 * executed. scanStorage gives the item lists new empty ArrayLists on every run.
	 */
	public WhatsAppCategoryScanTask(Context context, TextView imagesView, TextView audioView, TextView videoView,
			TextView wallpapersView, TextView gifsView, TextView documentsView, TextView profilePhotosView,
			TextView voiceNotesView) {
		super();
		this.context = context;
		results = new ScanResult();
		results.imagesView = imagesView;
		results.audioView = audioView;
		results.videoView = videoView;
		results.wallpapersView = wallpapersView;
		results.gifsView = gifsView;
		results.documentsView = documentsView;
		results.profilePhotosView = profilePhotosView;
		results.voiceNotesView = voiceNotesView;
	}

	/**
	 * Keeps the screen on for the whole scan; showResults clears the flag.
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the flag and dialog are in place before
		// any scanning starts.
		super.onPreExecute();
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The title and message come from string resources; the cancel label below is a fixed
		// literal.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(context.getResources().getString(R.string.app_name));
		progressDialog.setMessage(context.getResources().getString(R.string.waitwhileloading));
		// The dialog cannot be dismissed by back or outside touch, so only its button or
		// showResults ends it.
		progressDialog.setCancelable(false);
		// The listener is given this task instance.
		progressDialog.setButton("cancel", new CancelClickListener(WhatsAppCategoryScanTask.this));
		progressDialog.show();
	}

	/**
	 * After cancel, AsyncTask calls this instead of onPostExecute, so showResults never runs and
	 * the dialog is not dismissed here.
	 */
	@Override
	protected void onCancelled() {
		// The field is volatile because it is written here on the UI thread while the scan runs on
		// the worker thread.
		running = false;
	}

	/**
	 * Chooses storage roots by API level and brand, then scans WhatsApp media under each root.
	 */
	protected Void scanStorage(Void... params) {
		// Reset so that a second run does not add to the previous totals.
		imageBytes = 0;
		audioBytes = 0;
		videoBytes = 0;
		documentBytes = 0;
		gifBytes = 0;
		voiceNoteBytes = 0;
		wallpaperBytes = 0;
		profilePhotoBytes = 0;

		// Holds root path strings. The Lollipop and brand branch may add null entries, and the
		// pre-KitKat branch may replace the whole list with whatever getStoragePaths returns.
		List<String> storageItems = new ArrayList<String>();

		// These global flags are set at the start; this class never resets them.
		SystemHelper.isBackupRunning = true;

		// Nothing in this class sets it back to true.
		GlobalState.scanFinished = false;

		brand = SystemOptimizerUtils.getDeviceName();
		// On M and later the roots come only from StorageDirs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Every File returned becomes a root through toString, with no mount or size filtering
			// at this point.
			List<File> files = StorageDirs.getStorageDirectories(true);
			for (File file1 : files) {
				storageItems.add(file1.toString());
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || brand.contains("Xiaomi")
				|| brand.contains("HUAWEI")) {

			// Reached on Lollipop to Lollipop MR1, or on older Xiaomi and HUAWEI devices.
			boolean isExternalMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

			// Each root falls back through further environment variables. The secondary root only
			// falls back to the external storage directory when both lookups failed.
			String primary_storage = System.getenv("PRIMARY_STORAGE");
			// Example: if PRIMARY_STORAGE, SECONDARY_STORAGE, EXTERNAL_SDCARD_STORAGE and
			// PHONE_STORAGE are unset but EXTERNAL_STORAGE is set, primary becomes that value. The
			// secondary stays null because primary is non-null, and the list is [primary, null].
			// If storage is mounted, the block below then replaces the whole list.
			String secondary_storage = System.getenv("SECONDARY_STORAGE");
			if (secondary_storage == null || secondary_storage.length() == 0)
				secondary_storage = System.getenv("EXTERNAL_SDCARD_STORAGE");

			if (primary_storage == null || primary_storage.length() == 0)
				primary_storage = System.getenv("EXTERNAL_STORAGE");
			// This test looks only at null. An empty but non-null primary value therefore blocks
			// the fallback to the external storage directory.
			if (primary_storage == null && secondary_storage == null)
				secondary_storage = Environment.getExternalStorageDirectory().toString();
			if (secondary_storage == null)
				secondary_storage = System.getenv("PHONE_STORAGE");
			// Either entry may still be null; the scan loop skips null and empty entries.
			storageItems.add(primary_storage);
			storageItems.add(secondary_storage);

			// When no secondary root was found, the env-based list is discarded and StorageDirs is
			// used instead.
			if (isExternalMounted && secondary_storage == null) {
				storageItems.clear();
				List<File> files = StorageDirs.getStorageDirectories(true);
				// Keep only one directory per distinct volume size
				ArrayList<Long> tempSize = new ArrayList<Long>();
				for (File file1 : files) {
					String path = file1.toString();
					File file = new File(path);
					// Two paths on one volume report the same total space, so the first path seen
					// wins. Two distinct volumes of equal size also collapse to one entry.
					if (tempSize.size() > 0) {
						// Long values are compared with equals inside contains, so equal byte
						// counts match even though they are separate boxed objects.
						if (!tempSize.contains(StorageUtils.getTotalSpace(file))) {
							tempSize.add(StorageUtils.getTotalSpace(file));
							storageItems.add(path);
						}
					} else {
						tempSize.add(StorageUtils.getTotalSpace(file));
						storageItems.add(path);
					}
				}
			}

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// KitKat uses only EXTERNAL_STORAGE.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				// Only this one variable is read on KitKat; no secondary root is considered.
				String primary_storage = System.getenv("EXTERNAL_STORAGE");
				File file = new File(primary_storage);
				System.out.println("File Dir is =" + file);
				if (!storageItems.contains(primary_storage)) {
					storageItems.add(primary_storage);
				}
			} else {
				// Below KitKat, the helper's list replaces the local one completely.
				storageItems = SystemOptimizerUtils.getStoragePaths(context);
			}

		}

		// The pre-KitKat branch can leave the list null, so the helper is asked again.
		if (storageItems == null) {
			storageItems = SystemOptimizerUtils.getStoragePaths(context);
		}

		try {
			// All eight lists are fresh on every run, so items from an earlier execution are
			// dropped rather than merged.
			results.audioItems = new ArrayList<FileItem>();
			results.videoItems = new ArrayList<FileItem>();
			results.imageItems = new ArrayList<ScanItem>();
			results.gifItems = new ArrayList<ScanItem>();

			results.documentItems = new ArrayList<FileItem>();
			results.voiceNoteItems = new ArrayList<FileItem>();

			results.wallpaperItems = new ArrayList<ScanItem>();
			results.profilePhotoItems = new ArrayList<ScanItem>();

			// Roots are not deduplicated here, so a path that appears twice in the list is scanned
			// twice and its files are counted twice.
			if (storageItems.size() > 0) {
				for (int i = 0; i < storageItems.size(); i++) {
					// Skips null entries, which the environment branch can add, and empty strings.
					if (storageItems.get(i) == null || storageItems.get(i).length() == 0)
						continue;
					scanWhatsAppFolders(storageItems.get(i));
				}
			} else {
				// With no roots at all, the default external storage directory is scanned.
				scanWhatsAppFolders(Environment.getExternalStorageDirectory() + "");
			}
		} catch (Throwable e) {
			// Any failure stops the remaining roots, but items already collected are kept and
			// still shown.
			e.printStackTrace();
		}

		// The result is unused; onPostExecute reads the fields and lists instead.
		return null;
	}

	/**
	 * Category order here does not matter; each category fills its own list and total.
	 */
	private void scanWhatsAppFolders(String data) {
		// Example: a root R becomes "R/WhatsApp/Media/WhatsApp Audio". A missing folder just makes
		// listFiles return null, so that category gets nothing from this root.
		scanAudio(data + "/WhatsApp/Media/" + "WhatsApp Audio");
		scanVideos(data + "/WhatsApp/Media/" + "WhatsApp Video");
		scanImages(data + "/WhatsApp/Media/" + "WhatsApp Images");
		scanGifs(data + "/WhatsApp/Media/" + "WhatsApp Animated Gifs");
		scanDocuments(data + "/WhatsApp/Media/" + "WhatsApp Documents");
		scanVoiceNotes(data + "/WhatsApp/Media/" + "WhatsApp Voice Notes");
		scanWallpapers(data + "/WhatsApp/Media/" + "WallPaper");
		scanProfilePhotos(data + "/WhatsApp/Media/" + "WhatsApp Profile Photos");
	}

	/**
	 * Profile photos go to profilePhotoItems. Only files whose MIME type contains "image"
	 * are kept.
	 */
	private void scanProfilePhotos(String path) {
		// Filled with only the folder's own files and the files directly inside its "Sent"
		// subfolder.
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				// The path is URL-encoded so that spaces and other characters do not stop
				// extension lookup. Letters, digits and '.' stay as they are, so the extension is
				// still the text after the last dot. The encoder writes spaces as '+', hence the
				// swap to %20. If encoding fails, the raw path is used.
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Example: a name ending in ".jpg" yields the extension "jpg", which MimeTypeMap maps
			// to "image/jpeg". That contains "image", so the file is kept.
			String mimeType = getMimeType(path1);
			boolean valid = false;
			if (mimeType != null) {
				if (mimeType.contains("image")) {
					valid = true;
				}
			}
			if (valid) {
				// The file is checked again because it could be removed between listing and this
				// point. Such files are skipped, not counted.
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					ScanItem scanItem = new ScanItem();
					// packageName carries the file name for display; this class sets no package
					// name.
					scanItem.packageName = scanList.get(i).file.getName();
					// ScanItem.path holds the formatted modification date, not a path; name holds
					// the path.
					scanItem.path = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					scanItem.name = scanList.get(i).file.getAbsolutePath();
					scanItem.size = file.length();
					// category is the index in scanList, which also counts files that were
					// skipped.
					scanItem.category = i;
					// Every ScanItem built in this class starts with enabled false.
					scanItem.enabled = false;
					// Files found under "Sent" start out selected.
					scanItem.selected = scanList.get(i).fromSent;
					results.profilePhotoItems.add(scanItem);
					profilePhotoBytes += file.length();
				}
			}
		}
	}

	/**
	 * Wallpapers go to wallpaperItems; the image-only filter is the same as for profile photos.
	 */
	private void scanWallpapers(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String mimeType = getMimeType(path1);
			boolean valid = false;
			if (mimeType != null) {
				if (mimeType.contains("image")) {
					valid = true;
				}
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					ScanItem scanItem = new ScanItem();
					scanItem.packageName = scanList.get(i).file.getName();
					scanItem.path = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					scanItem.name = scanList.get(i).file.getAbsolutePath();
					scanItem.size = file.length();
					scanItem.category = i;
					scanItem.enabled = false;
					// Like profile photos, sent wallpapers start selected and received ones do
					// not.
					scanItem.selected = scanList.get(i).fromSent;
					results.wallpaperItems.add(scanItem);
					wallpaperBytes += file.length();
				}
			}
		}
	}

	/**
	 * Voice notes are collected from every nested folder, with no MIME check. Only .nomedia files
	 * are left out, and the rest go to voiceNoteItems.
	 */
	private void scanVoiceNotes(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		// collectAllFiles marks every entry as not sent, so the last FileItem argument below is
		// always false for voice notes.
		collectAllFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			File file = new File(scanList.get(i).file.getAbsolutePath());
			if (file.exists()) {
				// Compared by exact name, so only a file named exactly ".nomedia" is excluded.
				if (!file.getName().equals(".nomedia")) {
					long bytes = file.length();
					String date = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					// "VoiceNotes" is the type label stored in the FileItem, next to the formatted
					// date and the byte count read just above.
					results.voiceNoteItems.add(new FileItem(file.getName(), scanList.get(i).file.getAbsolutePath(),
							"VoiceNotes", date, false, bytes, scanList.get(i).fromSent));
					voiceNoteBytes += file.length();
				}
			}
		}
	}

	/**
	 * Recurses into every subfolder. Each folder's own entries are sorted newest first, and all
	 * entries are marked not sent. listFiles gives null for an unreadable path or a non-directory,
	 * and the list is then returned unchanged.
	 */
	private ArrayList<ScannedFile> collectAllFiles(String path, ArrayList<ScannedFile> result) {
		// Shares the result list with every recursive call, so all files of the tree end up in one
		// flat list.
		File dir = new File(path);
		File[] list = dir.listFiles();
		if (list == null) {
			return result;
		}
		Arrays.sort(list, new MediaDateComparator(this));
		try {
			for (int j = 0, length = list.length; j < length; j++) {
				File f = list[j];
				if (f.isFile()) {
					result.add(new ScannedFile(this, f, false));
				} else if (f.isDirectory()) {
					// A subfolder's files are appended at the point where the folder itself falls
					// in the sorted order, so the result is depth-first. Recursion depth follows
					// the folder depth.
					collectAllFiles(f.getAbsolutePath(), result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Documents go to documentItems. Any file with a known MIME type counts.
	 */
	private void scanDocuments(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			boolean valid = false;
			// No category check is made, so any file with a known extension in the Documents
			// folder is counted, including images or audio. Files with no extension or an unknown
			// one are skipped.
			String mimeType = getMimeType(path1);
			if (mimeType != null) {
				valid = true;
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					long bytes = file.length();
					String date = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					// The fourth FileItem argument receives the formatted date string.
					results.documentItems.add(new FileItem(file.getName(), scanList.get(i).file.getAbsolutePath(),
							"Document", date, false, bytes, scanList.get(i).fromSent));
					documentBytes += file.length();
				}
			}
		}
	}

	/**
	 * GIFs are kept only when their MIME type contains "video", and they go to gifItems.
	 */
	private void scanGifs(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			boolean valid = false;
			String mimeType = getMimeType(path1);
			if (mimeType != null) {
				// Example: ".mp4" maps to "video/mp4" and is kept. A ".gif" file maps to
				// "image/gif" and is skipped, so this category counts only video-typed files.
				if (mimeType.contains("video")) {
					valid = true;
				}
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					ScanItem scanItem = new ScanItem();
					scanItem.packageName = scanList.get(i).file.getName();
					scanItem.path = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					scanItem.name = scanList.get(i).file.getAbsolutePath();
					scanItem.size = file.length();
					scanItem.category = i;
					scanItem.enabled = false;
					scanItem.selected = scanList.get(i).fromSent;
					results.gifItems.add(scanItem);
					gifBytes += file.length();
				}
			}
		}
	}

	/**
	 * Images go to imageItems.
	 */
	private void scanImages(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			boolean valid = false;
			String mimeType = getMimeType(path1);
			if (mimeType != null) {
				// Example: ".png" maps to "image/png" and passes. A video placed in the Images
				// folder fails the test and is left out of every total.
				if (mimeType.contains("image")) {
					valid = true;
				}
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					ScanItem scanItem = new ScanItem();
					scanItem.packageName = scanList.get(i).file.getName();
					scanItem.path = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					scanItem.name = scanList.get(i).file.getAbsolutePath();
					scanItem.size = file.length();
					scanItem.category = i;
					scanItem.enabled = false;
					scanItem.selected = scanList.get(i).fromSent;
					results.imageItems.add(scanItem);
					imageBytes += file.length();
				}
			}
		}
	}

	/**
	 * Videos go to videoItems.
	 */
	private void scanVideos(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			boolean valid = false;
			String mimeType = getMimeType(path1);
			if (mimeType != null) {
				if (mimeType.contains("video")) {
					valid = true;
				}
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					long bytes = file.length();
					String date = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					// "Video" is the type label. FileItem is used here rather than ScanItem, the
					// same as for audio, documents and voice notes.
					results.videoItems.add(new FileItem(file.getName(), scanList.get(i).file.getAbsolutePath(),
							"Video", date, false, bytes, scanList.get(i).fromSent));
					videoBytes += file.length();
				}
			}
		}
	}

	/**
	 * Audio goes to audioItems.
	 */
	private void scanAudio(String path) {
		ArrayList<ScannedFile> scanList = new ArrayList<ScannedFile>();
		collectMediaFiles(path, scanList);
		for (int i = 0; i < scanList.size(); i++) {
			String path1 = scanList.get(i).file.getAbsolutePath();
			try {
				path1 = URLEncoder.encode(path1, "UTF-16");
				path1 = path1.replace("+", "%20");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String mimeType = getMimeType(path1);
			boolean valid = false;
			if (mimeType != null) {
				// Example: ".mp3" maps to "audio/mpeg" and passes. A file whose extension
				// MimeTypeMap does not know yields null and is skipped.
				if (mimeType.contains("audio")) {
					valid = true;
				}
			}
			if (valid) {
				File file = new File(scanList.get(i).file.getAbsolutePath());
				if (file.exists()) {
					long bytes = file.length();
					String date = SystemOptimizerUtils.formatDate(scanList.get(i).file.lastModified(),
							"dd-MMM-yyyy hh:mm:ss a");
					results.audioItems.add(new FileItem(file.getName(), scanList.get(i).file.getAbsolutePath(),
							"audio", date, false, bytes, scanList.get(i).fromSent));
					audioBytes += file.length();
				}
			}
		}
	}

	/**
	 * Runs on the UI thread. Each view gets the deletenow_singlefile text, with its two
	 * placeholder tokens turned into %s and filled with a count and a localized size.
	 */
	protected void showResults(Void result) {
		try {
			// Called from onPostExecute, so this runs only when the task finished without being
			// cancelled.
			super.onPostExecute(result);
			try {
				((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Example: if the template reads "NUMBER_OF_FILES_DO_NOT_TRANSLATE files,
				// SELECTED_FILELENGTH_DO_NOT_TRANSLATE", it becomes "%s files, %s" and is filled
				// with "12" and the localized size. The %s markers are positional, so a
				// translation that puts the size token first would show the values swapped.
				results.imagesView.setText(String
						.format(context.getResources().getString(R.string.deletenow_singlefile)
								.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
								.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), results.imageItems.size() + "",
								SystemOptimizerUtils.formatBytesLocalized(context, imageBytes)));
				results.audioView.setText(String
						.format(context.getResources().getString(R.string.deletenow_singlefile)
								.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
								.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), results.audioItems.size() + "",
								SystemOptimizerUtils.formatBytesLocalized(context, audioBytes)));
				results.videoView.setText(String
						.format(context.getResources().getString(R.string.deletenow_singlefile)
								.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
								.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
								results.videoItems.size() + "",
								SystemOptimizerUtils.formatBytesLocalized(context, videoBytes)));
				// Only the last five views may be null; the first three are used without a check.
				if (results.wallpapersView != null) {
					results.wallpapersView
							.setText(String.format(
									context.getResources().getString(R.string.deletenow_singlefile)
											.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
											.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
									results.wallpaperItems.size() + "",
									SystemOptimizerUtils.formatBytesLocalized(context, wallpaperBytes)));
				}
				if (results.gifsView != null) {
					results.gifsView
							.setText(String.format(
									context.getResources().getString(R.string.deletenow_singlefile)
											.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
											.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
									results.gifItems.size() + "",
									SystemOptimizerUtils.formatBytesLocalized(context, gifBytes)));
				}
				if (results.documentsView != null) {
					results.documentsView
							.setText(String.format(
									context.getResources().getString(R.string.deletenow_singlefile)
											.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
											.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
									results.documentItems.size() + "",
									SystemOptimizerUtils.formatBytesLocalized(context, documentBytes)));
				}
				if (results.profilePhotosView != null) {
					results.profilePhotosView
							.setText(String.format(
									context.getResources().getString(R.string.deletenow_singlefile)
											.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
											.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
									results.profilePhotoItems.size() + "",
									SystemOptimizerUtils.formatBytesLocalized(context, profilePhotoBytes)));
				}
				if (results.voiceNotesView != null) {
					results.voiceNotesView
							.setText(String.format(
									context.getResources().getString(R.string.deletenow_singlefile)
											.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
											.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
									results.voiceNoteItems.size() + "",
									SystemOptimizerUtils.formatBytesLocalized(context, voiceNoteBytes)));
				}

			} catch (Throwable e) {
				// A throw here skips the updates of every later view, but execution still
				// continues to the dismiss below.
				e.printStackTrace();
			}
			// The inner catch ensures the dialog is still dismissed if any view update throws.
			progressDialog.dismiss();
		} catch (Exception e) {
			// Covers the super call and the dismiss. A failure here leaves the dialog open and is
			// only logged.
			e.printStackTrace();
		}

	}

	/**
	 * Collects the folder's direct files plus the files directly inside a "Sent" subfolder, which
	 * are marked as sent. Folders nested deeper, including those under "Sent", are not read.
	 */
	public ArrayList<ScannedFile> collectMediaFiles(String path, ArrayList<ScannedFile> result) {
		// Files in path itself are added with fromSent false; files under "Sent" are added with
		// fromSent true.
		File dir = new File(path);
		File[] list = dir.listFiles();
		if (list == null) {
			return result;
		}
		// Sorted newest first, so sent files are inserted where the "Sent" folder falls in that
		// order.
		Arrays.sort(list, new SentRootDateComparator(WhatsAppCategoryScanTask.this));
		try {
			for (int j = 0, length = list.length; j < length; j++) {
				File f = list[j];
				if (f.isFile()) {
					result.add(new ScannedFile(this, f, false));
				} else if (f.isDirectory()) {
					// Only the "Sent" subfolder is descended into
					if (f.getName().equals("Sent")) {
						// Writes into the same result list, so sent files sit among the parent's
						// files rather than at the end.
						collectSentFiles(f.getAbsolutePath(), result);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only the direct files of the Sent folder are taken; its subfolders are ignored.
	 */
	private ArrayList<ScannedFile> collectSentFiles(String path, ArrayList<ScannedFile> result) {
		// Called only from collectMediaFiles with a folder named "Sent".
		File dir = new File(path);
		File[] list = dir.listFiles();
		if (list == null) {
			return result;
		}
		// Orders this folder's own files before they are appended to the shared result list.
		Arrays.sort(list, new SentFolderDateComparator(WhatsAppCategoryScanTask.this));
		try {
			for (File f : list) {
				if (f.isFile()) {
					// This is the only place where fromSent is set to true, and that flag later
					// decides which items start selected.
					result.add(new ScannedFile(this, f, true));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the extension is missing or not known to MimeTypeMap; callers treat null
	 * as not matching.
	 */
	public String getMimeType(String url) {
		String type = null;
		// The callers pass a URL-encoded path, so the extension is whatever follows the last dot
		// in the encoded text.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on the worker thread. All scanning, file listing and sizing happens under this
		// call.
		return scanStorage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread once doInBackground returns. After a cancel, AsyncTask skips this
		// method.
		showResults(result);
	}
}
