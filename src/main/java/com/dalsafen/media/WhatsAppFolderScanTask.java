/*
 * Finds storage roots in a way that depends on the Android version and device maker, walks the
 * WhatsApp folder under each root, and files every file into one of three lists by the MIME type
 * of its extension, while adding sizes to static byte totals. onPreExecute keeps the screen on and
 * shows the progress dialog. doInBackground builds the root list and calls scanWhatsAppFolder once
 * per root, which uses collectFiles and getMimeType and passes the lists to
 * SystemHelper.saveObject. onPostExecute then writes counts and sizes into the three TextViews,
 * drops the lists and dismisses the dialog.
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
import com.android.systemoptimizer.wrapper.ScanCache;
import com.android.systemoptimizer.wrapper.ScanItem;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scans a fixed subfolder under each storage root, sorts the files into audio, video and image by
 * MIME type, saves the lists and shows the counts.
 */
public class WhatsAppFolderScanTask extends AsyncTask<Void, Void, Void> {

	// Fields
	@SuppressWarnings("unused")
	private volatile boolean running = true;
	/**
	 * Static totals, shared by every instance and reset at the start of each scan.
	 */
	public static long imageBytes, audioBytes, videoBytes;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so both callbacks rely on the
	 * AsyncTask order.
	 */
	ProgressDialog progressDialog;

	/**
	 * Must be an Activity, because onPreExecute and onPostExecute cast it to one to change window
	 * flags.
	 */
	Context context;
	/**
	 * Matched with case-sensitive contains against "Xiaomi" and "HUAWEI", so other spellings take
	 * the other branch.
	 */
	String manufacturer;
	private ScanCache scanManager;
	/**
	 * Each view receives one formatted count-and-size line in onPostExecute.
	 */
	private TextView imageCountView, audioCountView, videoCountView;
	/**
	 * The lists are created in doInBackground, read in onPostExecute and then set back to null;
	 * images use ScanItem, audio and video use FileItem.
	 */
	ArrayList<FileItem> audioFiles, videoFiles;
	ArrayList<ScanItem> imageFiles;
	/**
	 * Only stores references; no scanning happens until execute is called.
	 */
	public WhatsAppFolderScanTask(Context context, TextView imageCountView,
			TextView audioCountView, TextView videoCountView) {
		this.context = context;
		this.imageCountView = imageCountView;
		this.audioCountView = audioCountView;
		this.videoCountView = videoCountView;
		scanManager = ScanCache.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//Prevents user from turning off the screen or to sleep mode or lock screen
		((Activity) context).getWindow().addFlags(
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(context.getResources().getString(R.string.app_name));
		progressDialog.setMessage(context.getResources().getString(R.string.waitwhileloading));
		// Back and outside touches do not close the dialog; only the cancel button ends it, and
		// that also finishes the Activity.
		progressDialog.setCancelable(false);
		progressDialog.setButton("cancel", new CancelScanListener(this));
		progressDialog.show();

	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancel, so in that case the views are
	 * not updated and the dialog is not dismissed here.
	 */
	@Override
	protected void onCancelled() {
		running = false;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Reset here because the totals are static and would otherwise add onto the previous scan.
		imageBytes = 0;
		audioBytes = 0;
		videoBytes = 0;
		
		// This list may be replaced wholesale below, by getStoragePaths or by the
		// storage-directory fallback.
		ArrayList<String> mInternalStoragePaths = new ArrayList<>();
		SystemHelper.isBackupRunning = true;
		GlobalState.scanRunning = false;
		manufacturer=SystemOptimizerUtils.getDeviceName();
		// API 23 and up takes the storage directories. Below 21 on other makers, it uses
		// EXTERNAL_STORAGE on API 19 and getStoragePaths otherwise. Everything else, including 21
		// and 22, reads the environment variables.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			// Each directory is stored as its path string, which is the form scanWhatsAppFolder
			// appends "/WhatsApp" to.
			for(File f:StorageDirs.getStorageDirectories(true)){
				mInternalStoragePaths.add(f.toString());
			}
			
		}
		else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP && !manufacturer.contains("Xiaomi") && !manufacturer.contains("HUAWEI"))
		{
		    if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){
		    String externalStorage = System.getenv("EXTERNAL_STORAGE");
		    File file=new File(externalStorage);
		    System.out.println("File Dir is ="+file);
		    if(!mInternalStoragePaths.contains(externalStorage)){
		        mInternalStoragePaths.add(externalStorage);
		    }
		    
		    }
		    else{
		    mInternalStoragePaths=SystemOptimizerUtils.getStoragePaths(context);
		    }
		}
		else{
			// Primary falls back to EXTERNAL_STORAGE. Secondary falls back to
			// EXTERNAL_SDCARD_STORAGE, then to the external directory if both are unset, then to
			// PHONE_STORAGE. Either may still be null.
			boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			String primaryStorage = System.getenv("PRIMARY_STORAGE");
			String secondaryStorage = System.getenv("SECONDARY_STORAGE");
			// Secondary storage is treated as unset when it is null or empty, but the
			// PHONE_STORAGE step below checks only for null.
			if(secondaryStorage==null || secondaryStorage.length()==0){
				secondaryStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");
			}
			if(primaryStorage==null || primaryStorage.length()==0){
				primaryStorage = System.getenv("EXTERNAL_STORAGE");
			}
			if(primaryStorage==null && secondaryStorage==null){
				secondaryStorage = Environment.getExternalStorageDirectory().toString();
			}
			if(secondaryStorage==null){
				secondaryStorage = System.getenv("PHONE_STORAGE");
			}
			mInternalStoragePaths.add(primaryStorage);
			mInternalStoragePaths.add(secondaryStorage);
			// Example: with no PRIMARY_STORAGE, SECONDARY_STORAGE, EXTERNAL_SDCARD_STORAGE or
			// PHONE_STORAGE set and EXTERNAL_STORAGE set to a path, the list becomes [that path,
			// null]. If the medium is mounted, that list is then replaced here.
			if(mounted && secondaryStorage==null){
				// Use the storage directories instead, skipping ones with an already seen size
				mInternalStoragePaths.clear();
				// Example: directories A at 32 GB, B at 32 GB and C at 64 GB give A and C, because
				// B's total space is already recorded. Any two volumes of equal total size count
				// as one.
				Iterator<File> iterator = StorageDirs.getStorageDirectories(true).iterator();
				ArrayList<Long> storageSizes = new ArrayList<>();
				while(iterator.hasNext()){
					String storagePath = iterator.next().toString();
					File storageFile = new File(storagePath);
					if(storageSizes.size()>0){
						if(!storageSizes.contains(StorageUtils.getTotalSpace(storageFile))){
							storageSizes.add(Long.valueOf(StorageUtils.getTotalSpace(storageFile)));
							mInternalStoragePaths.add(storagePath);
						}
						continue;
					}
					// The first directory is always kept and its total size recorded.
					storageSizes.add(Long.valueOf(StorageUtils.getTotalSpace(storageFile)));
					mInternalStoragePaths.add(storagePath);
				}
			}
		}
    	
    	// Only the pre-21 getStoragePaths branch can leave the list null here.
    	if(mInternalStoragePaths==null){
    	    mInternalStoragePaths=SystemOptimizerUtils.getStoragePaths(context);
    	}
		// Any failure while scanning is logged and the task still completes, showing whatever was
		// collected.
		try {

			// Recreated on every run, so the counts shown cover only this scan.
			audioFiles = new ArrayList<>();
			videoFiles = new ArrayList<>();
			imageFiles = new ArrayList<>();
			
			if(mInternalStoragePaths.size()>0) {
				
				for (int i = 0; i < mInternalStoragePaths.size(); i++)
				{
					// Null or empty roots are skipped; a root listed twice is scanned twice and
					// counted twice.
					if(mInternalStoragePaths.get(i)!=null && mInternalStoragePaths.get(i).length()!=0)
						scanWhatsAppFolder(mInternalStoragePaths.get(i)+"/WhatsApp",audioFiles, videoFiles, imageFiles);
				}
				
			} else {
				// With no roots found, the default external storage is scanned instead.
				scanWhatsAppFolder(Environment.getExternalStorageDirectory()+"/WhatsApp",audioFiles, videoFiles, imageFiles);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			// Errors are caught in two layers: the inner try catches any Throwable from the view
			// updates, and this outer one catches Exceptions from super or dismiss.
			super.onPostExecute(result);
			try {
				((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// The resource uses named placeholders; both become %s so String.format fills in
				// the count, then the formatted size.
				imageCountView.setText(String.format(context.getResources()
						.getString(R.string.deletenow_singlefile)
						.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
						.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), "" + (imageFiles.size()),
						SystemOptimizerUtils.formatBytesLocalized(context, imageBytes)));
				audioCountView.setText(String.format(context.getResources()
						.getString(R.string.deletenow_singlefile)
						.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
						.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), "" + (audioFiles.size()),
						SystemOptimizerUtils.formatBytesLocalized(context, audioBytes)));
				videoCountView.setText(String.format(context.getResources()
						.getString(R.string.deletenow_singlefile)
						.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
						.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), "" + (videoFiles.size()),
						SystemOptimizerUtils.formatBytesLocalized(context, videoBytes)));

			} catch (Throwable e) {
				e.printStackTrace();
            } finally {
				// Dropped after display whether or not the views updated; the lists were already
				// handed to SystemHelper.saveObject during the scan.
				audioFiles=null;
				videoFiles=null;
				imageFiles=null;
			}

			// Reached even if updating the views failed, since that block catches Throwable.
			progressDialog.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Appends to the given lists and saves the whole accumulated lists after each root, so the
	 * last save holds every root.
	 */
	private void scanWhatsAppFolder(String path, ArrayList<FileItem> mAudioFiles, ArrayList<FileItem> mVideoFiles, ArrayList<ScanItem> mPhotoFiles) throws UnsupportedEncodingException {

		ArrayList<File> allFiles = new ArrayList<>();
		// collectFiles appends to the list it receives and returns that same list.
		allFiles = collectFiles(path, allFiles);
		for (int x = 0; x < allFiles.size(); x++) {

			// The path is encoded into URL-style text for getFileExtensionFromUrl; the '+' that
			// encoding puts for a space becomes %20.
			String url = URLEncoder.encode(allFiles.get(x).getAbsolutePath(), "UTF-16");
			url = url.replace("+", "%20");
			String mimeType = getMimeType(url);

			// Types are checked audio, then video, then image. Example: "IMG-1.jpg" gives "jpg",
			// then "image/jpeg", so the file is counted as an image.
			if (mimeType != null && mimeType.contains("audio")) {
				// Rechecked because a file can vanish after listing; a vanished file is counted
				// nowhere.
				if (new File(allFiles.get(x).getAbsolutePath()).exists()) {
					long fileSize = new File(allFiles.get(x).getAbsolutePath()).length();
					mAudioFiles.add(new FileItem(new File(allFiles.get(x).getAbsolutePath()).getName(), allFiles.get(x).getAbsolutePath(), "audio", false, fileSize));
					audioBytes = audioBytes + new File(allFiles.get(x).getAbsolutePath()).length();
				}
			} else if (mimeType != null && mimeType.contains("video")) {
				if (new File(allFiles.get(x).getAbsolutePath()).exists()) {
					long fileSize = new File(allFiles.get(x).getAbsolutePath()).length();
					mVideoFiles.add(new FileItem(new File(allFiles.get(x).getAbsolutePath()).getName(), allFiles.get(x).getAbsolutePath(), "Video", false, fileSize));
					videoBytes = videoBytes + new File(allFiles.get(x).getAbsolutePath()).length();
				}
			} else if (mimeType != null && mimeType.contains("image")) {
				if (new File(allFiles.get(x).getAbsolutePath()).exists()) {
					ScanItem item = new ScanItem();
					// name holds the full path, not just the file name.
					item.name = allFiles.get(x).getAbsolutePath();
					item.size = new File(allFiles.get(x).getAbsolutePath()).length();
					// category holds the index within this root's file list, not a media type.
					item.category = x;
					item.enabled = false;
					mPhotoFiles.add(item);
					imageBytes = imageBytes + new File(allFiles.get(x).getAbsolutePath()).length();
				}
			}
		}
		// Saved after every root with the lists accumulated so far, so with two roots the second
		// save overwrites the first and includes both.
		SystemHelper.saveObject(context, "WhatsAppAudio", mAudioFiles);
		SystemHelper.saveObject(context, "WhatsAppVideo", mVideoFiles);
		SystemHelper.saveObject(context, "WhatsAppImage", mPhotoFiles);
	}

	/**
	 * Recursively appends every regular file under path; a missing or unreadable directory adds
	 * nothing.
	 */
	public ArrayList<File> collectFiles(String path, ArrayList<File> allFiles) {
		File file = new File(path);
		// listFiles returns null when the path is not a directory or cannot be read, which the
		// null check below turns into adding nothing.
		File[] listFile = file.listFiles();
		try {
			if (listFile != null) {
				for (File aListFile : listFile) {
					if (aListFile.isFile()) {
						allFiles.add(aListFile);
					} else if (aListFile.isDirectory()) {
						// The return value is ignored because the recursion fills the same list.
						collectFiles(aListFile.getAbsolutePath(), allFiles);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return allFiles;
	}

	/**
	 * Files whose extension maps to no MIME type get null and are not counted.
	 */
	public String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}
}
