/*
 * Runs one storage scan as an AsyncTask. onPreExecute keeps the screen on and shows a modal
 * progress dialog. doInBackground builds the list of storage roots for the device's API level,
 * then walks Download folders, queries MediaStore for images, audio and video, and walks each root
 * for documents and files of 10 MiB or more. It then collects the /WhatsApp and /tencent folders
 * and saves those lists through SystemHelper.saveObject. onPostExecute hands the other lists to
 * ScanCache, writes a count and size into each TextView and dismisses the dialog, and the context
 * must be an Activity because it is cast to reach its window.
 */
package com.dalsafen.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.util.FileTypeChecker;
import com.android.systemoptimizer.util.StorageUtils;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.android.systemoptimizer.wrapper.ScanItem;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Scans storage roots on a background thread. It covers Download folders, MediaStore images, audio
 * and video, documents and files of at least 10 MiB, plus WhatsApp and tencent folders. Results go
 * to ScanCache, saved objects and the given TextViews.
 */
public class StorageMediaScanTask extends AsyncTask<Void, String, Void>  {
	
	private volatile boolean running = true;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog;
	/**
	 * Must be an Activity, because onPreExecute and onPostExecute cast it to reach the window.
	 */
	Context context;
	/**
	 * Device name set by doInBackground; isAllowedPath reads it, so it must be set before any API
	 * 19 path check.
	 */
	String manufacturer;
	TextView imageSizeView, imageCountView, audioCountView, videoCountView, 
	documentCountView, bigFileCountView, downloadCountView;
	/**
	 * Holds ScanItem rather than FileItem entries: name holds the full path and category the
	 * MediaStore _ID.
	 */
	private ArrayList<ScanItem> imageFiles;
	private ArrayList<FileItem> audioFiles;
	private ArrayList<FileItem> videoFiles;
	private ArrayList<FileItem> documentFiles;
	/**
	 * The ScanCache singleton, taken once in the constructor; scanDocuments and scanDownloads
	 * write to it from the worker thread, and onPostExecute writes to it on the UI thread.
	 */
	private ScanCache scanResult;
	
	/**
	 * Filled by scanDownloads across every root and both folder spellings.
	 */
	private ArrayList<FileItem> downloadFiles;
	/**
	 * These totals are shared by all instances and hold the values from the most recent run.
	 */
	public static long  whatsAppImageBytes, whatsAppAudioBytes, whatsAppVideoBytes, weChatImageBytes, weChatAudioBytes, weChatVideoBytes;
	/**
	 * onPostExecute reads these as the size shown next to each count.
	 */
	public static long mediaImageBytes=0, mediaAudioBytes=0, mediaVideoBytes=0, documentBytes=0, downloadBytes=0;
	
	/**
	 * Files of at least 10 MiB found by scanDocuments, of any type.
	 */
	private ArrayList<FileItem> bigFiles;
	public static long bigFileBytes=0;
	
	public StorageMediaScanTask(Context context, TextView imageSizeView,
			TextView imageCountView, TextView audioCountView,
			TextView videoCountView, TextView documentCountView,
			TextView bigFileCountView, TextView downloadCountView) {
		super();
		this.context = context;
		this.imageSizeView = imageSizeView;
		this.imageCountView = imageCountView;
		this.audioCountView = audioCountView;
		this.videoCountView = videoCountView;
		this.documentCountView = documentCountView;
		this.bigFileCountView = bigFileCountView;
		this.downloadCountView = downloadCountView;
		
		scanResult = ScanCache.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
		// The dialog is shown before doInBackground starts, and only onPostExecute dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(context.getResources().getString(R.string.app_name));
		progressDialog.setMessage(context.getResources().getString(R.string.waitwhileloading));
		// Back presses and outside taps do not dismiss the dialog, so the button is the only way
		// to cancel.
		progressDialog.setCancelable(false);
		// The cancel button hands this task to CancelTaskListener.
		progressDialog.setButton("cancel", new CancelTaskListener(this));
		progressDialog.show();
		
	}
	@Override
	protected void onCancelled() {
		// After cancellation AsyncTask calls this method instead of onPostExecute. Results are
		// then not copied to the cache or the views.
		running = false;
	}
	
	/**
	 * Runs on the worker thread and returns nothing; every result lands in fields, statics,
	 * ScanCache or saved objects.
	 */
	protected Void doInBackground(Void... unused) {
        
		// The totals are static and only ever increased with +=, so they are zeroed at the start
		// of each run. Otherwise an earlier scan's bytes would carry over.
		whatsAppImageBytes=0;whatsAppAudioBytes=0;whatsAppVideoBytes=0;mediaImageBytes=0;mediaAudioBytes=0;mediaVideoBytes=0;
        documentBytes=0;downloadBytes=0;bigFileBytes=0;weChatImageBytes=0; weChatAudioBytes=0; weChatVideoBytes=0;
        
        // Created here rather than at construction, so each run starts with an empty download
        // list.
        downloadFiles = new ArrayList<FileItem>();
        ArrayList<String> storagePaths = new ArrayList<String>();
        // Marks a scan as running in two static flags held outside this class.
        SystemHelper.isBackupRunning = true;
        GlobalState.scanFinished = false;
        
        // The manufacturer checks below use contains, so any device name that holds the listed
        // word matches.
        manufacturer = SystemOptimizerUtils.getDeviceName();
        // Roots come from StorageDirs on API 23 and up. They come from environment variables or
        // the helper list below API 21, except on Xiaomi and HUAWEI devices. All other cases use
        // the environment-variable chain below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        	// On API 23 and up the list is exactly what StorageDirs returns, in its order, with no
        	// deduplication.
        	for(File file : StorageDirs.getStorageDirectories(true)){
        		storagePaths.add(file.toString());
        	}
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !manufacturer.contains("Xiaomi") 
        		&& !manufacturer.contains("HUAWEI")){
        	// On API 19 the list holds only the EXTERNAL_STORAGE value.
        	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
        			String secondaryStorage = System.getenv("EXTERNAL_STORAGE");
        			File dir = new File(secondaryStorage);
        			System.out.println("File Dir is ="+dir);
        			
        			if(!storagePaths.contains(secondaryStorage))
        				storagePaths.add(secondaryStorage);
        			
        	}else{
        		// Below API 19, and on API 20, the helper's list replaces the empty one.
        		storagePaths = SystemOptimizerUtils.getStoragePaths(context);
        	}
        	
        }else{
        	// True only when external storage is mounted for reading and writing; read-only media
        	// counts as absent.
        	Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);    		
        			
        	String primaryStorage = System.getenv("PRIMARY_STORAGE");
        	String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        	
        	// An empty variable counts as unset, so each fallback is tried in turn. Secondary
        	// storage is tried as SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE, then the
        	// external storage directory when primary is also unset, then PHONE_STORAGE.
        	if ((secondaryStorage == null) || (secondaryStorage.length() == 0)) {
        	          secondaryStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");
        	}
        	if ((primaryStorage == null) || (primaryStorage.length() == 0)) {
        	      primaryStorage = System.getenv("EXTERNAL_STORAGE");
        	 }
        	
        	// Example: with PRIMARY_STORAGE unset, EXTERNAL_STORAGE=/sdcard and no secondary
        	// variables, primary becomes /sdcard. Because primary is set, secondary skips this
        	// step and falls through to PHONE_STORAGE.
        	if(primaryStorage == null && secondaryStorage == null){
        		secondaryStorage = Environment.getExternalStorageDirectory().toString();
        	}        	
        	
        	if (secondaryStorage == null) {
                secondaryStorage = System.getenv("PHONE_STORAGE");
        	}
        	
        	
        	// Either entry may still be null. Every loop over storagePaths skips null and empty
        	// entries.
        	storagePaths.add(primaryStorage);
        	// With storage mounted and secondary still null, the two entries added here are thrown
        	// away below.
        	storagePaths.add(secondaryStorage);
        	
        	if(isSDPresent){
        		// The list is rebuilt from StorageDirs only when external storage is mounted and
        		// no secondary path was found.
        		if(secondaryStorage == null){
        			// Clearing also drops the primary path, so the list then comes from
        			// StorageDirs alone.
        			storagePaths.clear();
        			// Keep only one path per distinct volume, identified by its total space
        			ArrayList<Long> spaces = new ArrayList<Long>();
        			for(File file : StorageDirs.getStorageDirectories(true)){
                		String path = file.toString();
                		File fil = new File(path);
                		// The first directory is always kept. Two volumes that report the same
                		// total space count as one, so the second is dropped.
                		if(spaces.size() > 0){
	                		// Example: of three directories reporting 32 GB, 32 GB and 64 GB, the
	                		// first and third are kept.
	                		if(!spaces.contains(StorageUtils.getTotalSpace(fil))){
	                			spaces.add(StorageUtils.getTotalSpace(fil));
	                			storagePaths.add(path);
	                		}
                		}else
                		{
                			spaces.add(StorageUtils.getTotalSpace(fil));
                			storagePaths.add(path);
                		}
                	}
        		}
        	}            	
        }
        
        if(storagePaths == null){
        	storagePaths = SystemOptimizerUtils.getStoragePaths(context);
        }
        
        try{
        	if(storagePaths.size() > 0){
        		if(storagePaths != null){
	            	// Example: root /storage/emulated/0 walks /storage/emulated/0/Downloads and
	            	// /storage/emulated/0/Download. A missing folder lists as null and adds
	            	// nothing.
	            	for(int i=0; i<storagePaths.size(); i++){
	            		// Null and empty entries, which the environment chain can leave, are
	            		// skipped.
	            		if(storagePaths.get(i) != null && storagePaths.get(i).length() != 0){
	            			// Both spellings are scanned under each root. Results from all of them
	            			// go into the same list.
	            			scanDownloads(new File(storagePaths.get(i)+"/Downloads"), storagePaths);
	            			scanDownloads(new File(storagePaths.get(i)+"/Download"), storagePaths);
	            		}
	            	}
	            }
        	}else{
        		// When no root was found, only the public Downloads directory is scanned.
        		scanDownloads(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), storagePaths);
        	}
        }catch(Throwable e){
        	// A throwable passed on by scanDownloads ends the download phase and skips any
        	// remaining roots, but the scan goes on.
        	e.printStackTrace();
        }
        
        // All three MediaStore queries share one try block. An exception in one skips the queries
        // that follow it.
        try{
        	// collectImagesFromMediaStore catches its own exceptions, so only the audio and video
        	// queries can reach this catch.
        	imageFiles = new ArrayList<ScanItem>();
	        collectImagesFromMediaStore(Environment.getExternalStorageDirectory(), storagePaths);
	        
	        audioFiles = new ArrayList<FileItem>();
	        collectAudioFromMediaStore(storagePaths);
	        
	        videoFiles = new ArrayList<FileItem>();
	        collectVideoFromMediaStore(storagePaths);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        // Created before the cancellation check, so a cancelled run leaves them empty rather than
        // null.
        bigFiles = new ArrayList<FileItem>();
        documentFiles = new ArrayList<FileItem>();
        
        if(storagePaths != null)
        try{
        	// Cancellation is checked only here. The download and MediaStore phases before it
        	// always run to completion.
        	if(isCancelled()){
				return null;
			}
        	for(int i=0; i<storagePaths.size(); i++){
        		if(storagePaths.get(i) != null && storagePaths.get(i).length() != 0){
        			// scanDocuments starts at the root itself and fills documentFiles and bigFiles
        			// in the same walk.
        			scanDocuments(new File(storagePaths.get(i)), storagePaths);
        		}
        	}
        }catch(Throwable e){
        	e.printStackTrace();
        }
        
        // Both folder phases share one try, so a throwable from any /WhatsApp root skips the
        // remaining roots and the whole /tencent phase.
        try{
        	// These lists live only for this run and reach other code only through the saved
        	// objects.
        	ArrayList<FileItem> whatsAppAudioItems = new ArrayList<FileItem>();
			ArrayList<ScanItem> whatsAppImageItems = new ArrayList<ScanItem>();
			ArrayList<FileItem> whatsAppVideoItems = new ArrayList<FileItem>();
			
			ArrayList<FileItem> weChatAudioItems = new ArrayList<FileItem>();
	    	ArrayList<ScanItem> weChatImageItems = new ArrayList<ScanItem>();
	    	ArrayList<FileItem> weChatVideoItems = new ArrayList<FileItem>();
    	
	    	
	    	if(storagePaths.size() > 0){
	            for(int i=0; i<storagePaths.size(); i++){
	            	if(storagePaths.get(i) != null && storagePaths.get(i).length() != 0){
	                	// The same three lists go to every root, so items build up across roots.
	                	// Each call saves the lists under the same keys, so the last save holds
	                	// items from all roots.
	                	collectWhatsAppMedia(storagePaths.get(i)+"/WhatsApp", whatsAppAudioItems, whatsAppVideoItems, whatsAppImageItems);
	            	}
	            }	
            }else{
            	// Without roots, the primary external storage directory is used instead.
            	collectWhatsAppMedia(Environment.getExternalStorageDirectory()+"/WhatsApp", whatsAppAudioItems, whatsAppVideoItems, whatsAppImageItems);
            }
        	
	    	if(storagePaths.size() > 0){
	            for(int i=0; i<storagePaths.size(); i++){
	            	if(storagePaths.get(i) != null && storagePaths.get(i).length() != 0){
	            		// Builds up the same way as the /WhatsApp lists, saved under the
	            		// WeChatAudio, WeChatVideo and WeChatImage keys.
	            		collectWeChatMedia(storagePaths.get(i)+"/tencent", weChatAudioItems, weChatVideoItems, weChatImageItems);
	            	}
	            }	
            }else{
            	collectWeChatMedia(Environment.getExternalStorageDirectory()+"/tencent", weChatAudioItems, weChatVideoItems, weChatImageItems);
            }
	    	
        }catch(Throwable e){
        	e.printStackTrace();
        }
		
		// onPostExecute ignores this Void result.
		return null;
    }
	
	/**
	 * Runs on the UI thread, and only when the task was not cancelled.
	 */
	protected void onPostExecute(Void val) {
		
		// An exception in any step skips the text updates after it and clearResults.
		try{
			super.onPostExecute(val);
			
			try {
				
				((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);				
				// ScanCache keeps these list references. The clearResults call below only drops
				// this task's own references.
				scanResult.largeFiles = imageFiles; 
				// Audio, video and documents go to cacheItems, residualItems and apkItems, so code
				// that reads ScanCache for these categories must use these fields.
				scanResult.cacheItems = audioFiles;
				scanResult.residualItems = videoFiles;
				scanResult.apkItems = documentFiles;

			} catch(Throwable e){
		        e.printStackTrace();
		    }
			
			// The dialog is dismissed even when publishing to ScanCache failed, since the inner
			// try catches that failure.
			progressDialog.dismiss();
			
			// A count of 0 or 1 selects the deletenow_singlefile string, and 2 or more selects
			// deletenow.
			if(imageFiles.size() < 2){
				// The two placeholders become %s and are filled in order: count first, then the
				// formatted byte total. Example: "NUMBER_OF_FILES_DO_NOT_TRANSLATE files,
				// SELECTED_FILELENGTH_DO_NOT_TRANSLATE" with 3 and 2 MB gives "3 files, 2 MB". A
				// translation that puts the size placeholder first receives the values swapped.
				imageCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						""+imageFiles.size(), SystemOptimizerUtils.formatBytesLocalized(context, mediaImageBytes)));
				// imageSizeView receives the same text as imageCountView.
				imageSizeView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						""+imageFiles.size(), SystemOptimizerUtils.formatBytesLocalized(context, mediaImageBytes)));
			}else{
				imageCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						""+imageFiles.size(), SystemOptimizerUtils.formatBytesLocalized(context, mediaImageBytes)));
				imageSizeView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						""+imageFiles.size(), SystemOptimizerUtils.formatBytesLocalized(context, mediaImageBytes)));
			}
			
			// Audio uses the same format, with mediaAudioBytes as the size.
			if(audioFiles.size() < 2){
				audioCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						audioFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, mediaAudioBytes)));
			}else{
				audioCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						audioFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, mediaAudioBytes)));
			}
			
			// Video size comes from mediaVideoBytes; like audio, it leaves out files under the
			// primary /WhatsApp and /tencent folders.
			if(videoFiles.size() < 2){
				videoCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						videoFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, mediaVideoBytes)));
			}else{
				videoCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						videoFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, mediaVideoBytes)));
			}
			
			// documentBytes counts every document found, small ones included, so it can overlap
			// bigFileBytes.
			if(documentFiles.size() <2){
				documentCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						documentFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, documentBytes)));
			}else{
				documentCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						documentFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, documentBytes)));
			}
			
			// downloadBytes counts every file the download walk added, whatever its type.
			if(downloadFiles.size() <2){
				downloadCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						downloadFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, downloadBytes)));
			}else{
				downloadCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						downloadFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, downloadBytes)));
			}
			
			// bigFileBytes counts only files of at least 10 MiB.
			if(bigFiles.size() <2){
				bigFileCountView.setText(String.format(context.getResources().getString(R.string.deletenow_singlefile).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						bigFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, bigFileBytes)));
			}else{
				bigFileCountView.setText(String.format(context.getResources().getString(R.string.deletenow).replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s").replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), 
						bigFiles.size()+"",SystemOptimizerUtils.formatBytesLocalized(context, bigFileBytes)));
			}
			
			// Runs after the views are filled, because they read the list sizes.
			clearResults();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Drops only this task's references: the lists given to ScanCache stay reachable there, and
	 * the static totals keep their values.
	 */
	private void clearResults(){
		audioFiles = null;
		videoFiles = null;
		documentFiles = null;
		downloadFiles = null;
		bigFiles = null;
		
		imageFiles = null;
		
	}
	
	/**
	 * Walks whatsAppPath and sorts each regular file, by the MIME type of its extension, into the
	 * caller's audio, video or image list. It adds the file's length to the matching static total,
	 * then saves all three lists.
	 */
	private void collectWhatsAppMedia(String whatsAppPath,ArrayList<FileItem> whatsAppAudioItems, ArrayList<FileItem> whatsAppVideo
			,ArrayList<ScanItem> whatsAppImageItems) 
	{
		try{
			// A fresh file list per call, so only the lists passed in build up across roots.
			ArrayList<File> fList = new ArrayList<File>();
  		
			listFilesRecursively(whatsAppPath, fList);
			
			for(int i=0; i<fList.size(); i++){
				// The full path is URL-encoded before the extension lookup. Spaces, '#', '?' and
				// other characters become %-escapes, so getFileExtensionFromUrl neither cuts the
				// name short nor rejects it. The '.' is left alone, so the extension survives.
				// URLEncoder writes a space as '+', which is why '+' is swapped for %20.
				String path = URLEncoder.encode(fList.get(i).getAbsolutePath(), "UTF-16").replace("+", "%20");
				String mime = getMimeType(path);
				
				if(mime != null){
					// This is a substring test: audio/mpeg contains audio. Audio is tested first,
					// then video, then image, and any other type, such as application/pdf, is
					// ignored.
					if(mime.contains("audio")){
						// The file is checked again here, so one deleted since the walk is left
						// out.
						if(new File(fList.get(i).getAbsolutePath()).exists()){
							long size = new File(fList.get(i).getAbsolutePath()).length();
							
							whatsAppAudioItems.add(new FileItem(new File(fList.get(i).getAbsolutePath()).getName(), fList.get(i).getAbsolutePath(), 
								"audio", false, size));
							whatsAppAudioBytes+=new File(fList.get(i).getAbsolutePath()).length();
						}
					}else if(mime.contains("video")){
						if(new File(fList.get(i).getAbsolutePath()).exists()){
  							long size = new File(fList.get(i).getAbsolutePath()).length();
  							
							whatsAppVideo.add(new FileItem(new File(fList.get(i).getAbsolutePath()).getName(), fList.get(i).getAbsolutePath(), 
								"Video", false, size));
							whatsAppVideoBytes+=new File(fList.get(i).getAbsolutePath()).length();							
						}
					}else if(mime.contains("image")){
						if(new File(fList.get(i).getAbsolutePath()).exists()){
  							ScanItem scanImageItem = new ScanItem();
  							
  							// Images keep the full path in name, unlike the FileItem entries,
  							// which take the bare name and the path separately.
  							scanImageItem.name = fList.get(i).getAbsolutePath();
  							scanImageItem.size = new File(fList.get(i).getAbsolutePath()).length();
  							// Here category holds the file's index in fList.
  							scanImageItem.category = i;
  							scanImageItem.enabled = false;
  							
  							whatsAppImageItems.add(scanImageItem);
  							whatsAppImageBytes+=new File(fList.get(i).getAbsolutePath()).length();
						}
					}
				}
			}
			
			SystemHelper.saveObject(context, "WhatsAppAudio", whatsAppAudioItems);
			SystemHelper.saveObject(context, "WhatsAppVideo", whatsAppVideo);
			SystemHelper.saveObject(context, "WhatsAppImage", whatsAppImageItems);
		}
		catch(Throwable t){
			// Any throwable, including the checked UnsupportedEncodingException that URLEncoder
			// declares, leaves unchecked and reaches the catch around the call in doInBackground.
			throw rethrowUnchecked(t);
		}
		
	}
	
	/**
	 * Works like collectWhatsAppMedia but walks weChatPath, and files whose path holds any of the
	 * listed substrings are left out.
	 */
	private void collectWeChatMedia(String weChatPath, ArrayList<FileItem> weChatAudioItems, ArrayList<FileItem> weChatVideo
			,ArrayList<ScanItem> weChatImageItems) 
	{
		try{
			ArrayList<File> fList = new ArrayList<File>();
  		
			listFilesRecursively(weChatPath, fList);
			
			for(int i=0; i<fList.size(); i++){
				// A file is skipped when any of these substrings appears anywhere in its absolute
				// path, not only in its name.
				if(!fList.get(i).getAbsolutePath().contains("vusericon") && !fList.get(i).getAbsolutePath().contains("avatar") && !fList.get(i).getAbsolutePath().contains("brandicon") 
					&& !fList.get(i).getAbsolutePath().contains("emoji") && !fList.get(i).getAbsolutePath().contains("tencent/MicroMsg/ba35ebfbac68ad2fb6f976172a4d75f0/package")){
					// Encoded as in collectWhatsAppMedia, so the extension lookup sees the whole
					// name.
					String path = URLEncoder.encode(fList.get(i).getAbsolutePath(), "UTF-16").replace("+", "%20");
					String mime = getMimeType(path);
					
					if(mime != null){
						if(mime.contains("audio")){
							if(new File(fList.get(i).getAbsolutePath()).exists()){
								long size = new File(fList.get(i).getAbsolutePath()).length();
								
								weChatAudioItems.add(new FileItem(new File(fList.get(i).getAbsolutePath()).getName(), fList.get(i).getAbsolutePath(), 
									"audio", false, size));
								weChatAudioBytes+=new File(fList.get(i).getAbsolutePath()).length();
							}
						}else if(mime.contains("video")){
							if(new File(fList.get(i).getAbsolutePath()).exists()){
	  							long size = new File(fList.get(i).getAbsolutePath()).length();
	  							
								weChatVideo.add(new FileItem(new File(fList.get(i).getAbsolutePath()).getName(), fList.get(i).getAbsolutePath(), 
									"Video", false, size));
								weChatVideoBytes+=new File(fList.get(i).getAbsolutePath()).length();							
							}
						}else if(mime.contains("image")){
							if(new File(fList.get(i).getAbsolutePath()).exists()){
	  							ScanItem scanImageItem = new ScanItem();
	  							
	  							scanImageItem.name = fList.get(i).getAbsolutePath();
	  							scanImageItem.size = new File(fList.get(i).getAbsolutePath()).length();
	  							// The index counts skipped files too, so categories can have gaps.
	  							// Example: with a filtered file at index 0, the first image listed
	  							// may carry 1.
	  							scanImageItem.category = i;
	  							scanImageItem.enabled = false;
	  							
	  							weChatImageItems.add(scanImageItem);
	  							weChatImageBytes+=new File(fList.get(i).getAbsolutePath()).length();
							}
						}
					}
				}
				
			}
			
			// Saved on every call under fixed keys, so each root's save replaces the one before
			// with the larger lists.
			SystemHelper.saveObject(context, "WeChatAudio", weChatAudioItems);
			SystemHelper.saveObject(context, "WeChatVideo", weChatVideo);
			SystemHelper.saveObject(context, "WeChatImage", weChatImageItems);
		}
		catch(Throwable t){
			// Rethrown unchecked, as in collectWhatsAppMedia.
			throw rethrowUnchecked(t);
		}
		
	}
	
	/**
	 * Returns true when filePath starts with any entry of storagePaths. It is called only when
	 * SDK_INT is 19. manufacturer must already be set by doInBackground, or the contains call
	 * throws NullPointerException.
	 */
	public boolean isAllowedPath(String filePath, ArrayList<String> storagePaths){
		boolean isAllowed = false;
		
		if(!manufacturer.contains("HUAWEI")){
			if (filePath.startsWith("/storage/emulated/0")) {
				// MediaStore reports paths under /storage/emulated/0. On API 19 the roots in
				// storagePaths can be in /storage/emulated/legacy form, so the prefix is rewritten
				// before matching. Example: /storage/emulated/0/DCIM/a.jpg becomes
				// /storage/emulated/legacy/DCIM/a.jpg.
				filePath = filePath.replaceAll("/storage/emulated/0", "/storage/emulated/legacy");
			}
			
			// The first root that is a string prefix of the path ends the loop, and an empty list
			// rejects every path.
			for(int i=0; i<storagePaths.size(); i++){
				SystemOptimizerUtils.logDebug("filePath = "+filePath);
				if(filePath.startsWith(storagePaths.get(i))){
					isAllowed = true;
					break;
				}
			}
		}else{
			// Every path is accepted when the device name contains HUAWEI, whatever the storage
			// list holds.
			isAllowed = true;
		}
		
		return isAllowed;
	}
	
	private void collectImagesFromMediaStore(File tempDir, ArrayList<String> storagePaths)
    {
		try{
	        // The projection asks for all columns, so DATA, SIZE and _ID are all present.
	        String[] projection = new String[] { "*" };
	        // Rows come back newest first by datetaken, so imageFiles keeps that order.
	        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
	        // The _ID index is looked up once, while the DATA and SIZE indexes are looked up on
	        // each use.
	        int image_column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
	        int size = cursor.getCount();			
	        
	        // Rows are read by position, so a skipped row simply moves on to i+1.
	        for(int i=0; i<size; i++){
	        	cursor.moveToPosition(i);
	        	final int id = cursor.getInt(image_column_index);
				
	        	ScanItem scanImageItem = new ScanItem();
	        	
	        	// On API 19, rows whose DATA path lies outside every root are dropped before the
	        	// existence check.
	        	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
		    		String tempFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		    		boolean isAllowed = isAllowedPath(tempFilePath, storagePaths);
		    		if(!isAllowed){
		    			continue;
		    		}
		    	}
		    	// Rows whose file no longer exists are skipped, so imageFiles can be shorter than
		    	// the cursor count.
		    	if(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))).exists()){
		    		try{
		    			// A missing or non-numeric SIZE makes Long.valueOf throw. The inner catch
		    			// then skips only that row.
		    			if(Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))) != null){
		    				scanImageItem.name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		    				// Image sizes come from MediaStore's SIZE column, while audio, video
		    				// and the folder walks use File.length.
		    				scanImageItem.size = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
		    				scanImageItem.category = id;
		    				scanImageItem.enabled = false;
		    				
			    			imageFiles.add(scanImageItem);
			    			// The total uses the same SIZE value as the item.
			    			mediaImageBytes+=Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
		    			}
				    		
		    		}catch(Exception e){
		    			e.printStackTrace();
		    		}
		    	}
	        }
	        
	        cursor.close();
		}catch(Exception e){
	        // If the query returns null, the first cursor call throws and this catch leaves
	        // imageFiles empty.
	        e.printStackTrace();
	    }
        
    }
	
    /**
     * Walks tempDir depth first. Each regular file whose name has a dot is checked twice, once as
     * a document by name and once as a big file by size.
     */
    public void scanDocuments(File tempDir, ArrayList<String> storagePaths){
    	try{
    		// listFiles returns null for a missing or unreadable directory, which then adds
    		// nothing.
    		File[] fileList = tempDir.listFiles();
    		
			if (fileList != null){
				for(int i=0; i<fileList.length; i++){
					// Hidden entries and RightBackUp folders are skipped, and so is the
					// /storage/emulated/legacy directory when it is met during the walk.
					if(!fileList[i].getPath().equals("/storage/emulated/legacy") && !fileList[i].getName().startsWith(".") && !fileList[i].getName().startsWith("RightBackUp")){
						if (fileList[i].isDirectory()) {
							scanDocuments(fileList[i], storagePaths);
							continue;
			            }
			            // Names with no dot are skipped by both checks, whatever their size.
			            if(fileList[i].getName().contains(".")){
			            	FileTypeChecker checker = new FileTypeChecker();
			            	// The File is built from the bare name, so isDocument sees only the
			            	// name and never the directory.
			            	if(checker.isDocument(new File(fileList[i].getName()))){
			            		fileList[i].getName();
			            		if(!fileList[i].getAbsolutePath().contains("/RightBackUp")){
				            		long size = new File(fileList[i].getAbsolutePath()).length();
			            			documentFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
			    						"Document", false, size));
				            		documentBytes+=new File(fileList[i].getAbsolutePath()).length();
			            		}
			            	}
			    			// Read after the document check, so a document of 10 MiB or more lands
			    			// in both lists.
			    			long size = fileList[i].length();
			    			
			    			// 10*1024*1024 = 10,485,760 bytes. Files under that size end here.
			    			// This check comes after the document check, so small documents are
			    			// still listed in documentFiles. Only files of at least this size
			    			// reach the list assigned to scanResult.tempItems.
			    			if(size < 10*1024*1024)
			    				continue;
			    			
			    			// Holds the whole encoded file name, not only the extension;
			    			// getMimeType extracts the extension from it.
			    			String extension = URLEncoder.encode(fileList[i].getName(), "UTF-16").replace("+", "%20");
			    			
			    			// On API 19 the root check applies only to big files; documents were
			    			// added above without it.
			    			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
			    				boolean isAllowedPath = isAllowedPath(fileList[i].getPath(), storagePaths);
			    				if(!isAllowedPath){
			    					continue;
			    				}
			    			}
			    			
		                    String tempMimeType = getMimeType(extension);
		                    
		                    if(tempMimeType == null){
		                        tempMimeType="*/*";
		                    }
		                    if(tempMimeType.contains("audio")){
		                    	bigFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
		        						"audio", false, size, R.drawable.music_file));
		                    }
		                    else if(tempMimeType.contains("video")){
		                    	bigFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
		        						"video", false, size, R.drawable.video_file));
		                    }else if(tempMimeType.contains("image")){
			               		bigFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
			        						"image", false, size, R.drawable.image_file));
	                        }
		                    else{
		                    	bigFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
		        						"document", false, size, R.drawable.document_file));
		                    }
		                    bigFileBytes+=fileList[i].length();
			            }
					}	
				}
			}
			
			// The same list reference is assigned at every recursion level, so the cache always
			// points to the list being filled.
			scanResult.tempItems = bigFiles;
    	}
    	catch(Throwable t){
    		// A throwable at any depth unwinds the whole walk, so the rest of this root is skipped
    		// and doInBackground's catch ends the document phase.
    		throw rethrowUnchecked(t);
    	}
	}
    
    /**
     * Walks tempDir depth first and adds every non-directory entry, with no dot or size filter, to
     * downloadFiles by MIME type.
     */
    public void scanDownloads(File tempDir, ArrayList<String> storagePaths){
    	try{
    		File[] fileList = tempDir.listFiles();
    		
			if (fileList != null){
				for(int i=0; i<fileList.length; i++){
					// Unlike scanDocuments, this walk does not exclude the
					// /storage/emulated/legacy path.
					if(!fileList[i].getName().startsWith(".") && !fileList[i].getName().startsWith("RightBackUp")){
						if (fileList[i].isDirectory()) {
							scanDownloads(fileList[i], storagePaths);
							continue;
			            }

		    			long size = fileList[i].length();
		    			
		    			String extension = URLEncoder.encode(fileList[i].getName(), "UTF-16").replace("+", "%20");
		    			
	                    String tempMimeType = getMimeType(extension);
	                    
	                    if(tempMimeType == null){
	                        tempMimeType="*/*";
	                    }
	                    // Files outside the storage roots are skipped on API 19 only. The MIME
	                    // lookup above still runs for them.
	                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
		    				boolean isAllowedPath = isAllowedPath(fileList[i].getPath(), storagePaths);
		    				if(!isAllowedPath){
		    					continue;
		    				}
		    			}
	                    if(tempMimeType.contains("audio")){
	                    	downloadFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
	        						"audio", false, size, R.drawable.music_file));
	                    }
	                    else if(tempMimeType.contains("video")){
	                    	downloadFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
	        						"video", false, size, R.drawable.video_file));
	                    }else if(tempMimeType.contains("image")){
		               		downloadFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
		        						"image", false, size, R.drawable.image_file));
                        }
	                    else{
	                    	// Only this fallback branch passes true as the fourth constructor
	                    	// argument.
	                    	downloadFiles.add(new FileItem(fileList[i].getName(), fileList[i].getAbsolutePath(), 
	        						"document", true, size, R.drawable.document_file));
	                    }
	                    // Counted whatever the branch, so downloadBytes matches the files added.
	                    downloadBytes+=fileList[i].length();
					}	
				}
			}
			
			// As in scanDocuments, every recursion level assigns the same list reference.
			scanResult.downloadItems = downloadFiles;
    	}
    	catch(Throwable t){
    		throw rethrowUnchecked(t);
    	}
	}
    
    
    /**
     * Has no try of its own, so a throwable here reaches the shared catch in doInBackground and
     * skips the video query.
     */
    private void collectAudioFromMediaStore(ArrayList<String> storagePaths)
    {
        String[] projection = new String[] { "*" };
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        
        // A null cursor, or one with no rows, leaves audioFiles empty.
        if(cursor != null && cursor.moveToFirst()) {
        	do{
		        	String tempFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		        	
		        	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
		        		boolean isAllowed = isAllowedPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)), storagePaths);
		        		if(!isAllowed){
		        			// In a do-while, continue jumps to the while test, so moveToNext still
		        			// runs and the loop advances.
		        			continue;
		        		}
		        	}
		        	
		        	// Only the WhatsApp and tencent folders under the primary external storage
		        	// directory are left out here. Files in those folders on other roots are still
		        	// listed.
		        	if(!tempFilePath.startsWith(Environment.getExternalStorageDirectory()+"/WhatsApp") && !tempFilePath.startsWith(Environment.getExternalStorageDirectory()+"/tencent")){
			        	if(new File(tempFilePath).exists()){
			        		long size = new File(tempFilePath).length();
			        		
			        		audioFiles.add(new FileItem(new File(tempFilePath).getName(), tempFilePath, "Audio", false, size));
			        		mediaAudioBytes+=new File(tempFilePath).length();
			        	}
		        	}
        	} while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
    }
    
    private void collectVideoFromMediaStore(ArrayList<String> storagePaths)
    {
        String[] projection = new String[] { "*" };
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        
        // The if without braces governs the whole do-while, so a null or empty cursor skips it
        // entirely.
        if(cursor != null && cursor.moveToFirst())
        do{
        	String tempFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        	
        	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
        		boolean isAllowed = isAllowedPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)), storagePaths);
        		if(!isAllowed){
        			// As in the audio query, continue still reaches moveToNext.
        			continue;
        		}
        	}
        	
        	if(!tempFilePath.startsWith(Environment.getExternalStorageDirectory()+"/WhatsApp") && !tempFilePath.startsWith(Environment.getExternalStorageDirectory()+"/tencent")){
	        	if(new File(tempFilePath).exists()){
	        		long size = new File(tempFilePath).length();
	        		
	        		videoFiles.add(new FileItem(new File(tempFilePath).getName(), tempFilePath, "Video", false, size));
	        		mediaVideoBytes+=new File(tempFilePath).length();
	        	}
        	}
        }while (cursor.moveToNext());
        
        if (cursor != null) cursor.close();
    }
    
	/**
	 * Adds regular files only, walking directories depth first. A missing or unreadable directory
	 * adds nothing. Returns the same list it was given.
	 */
	public ArrayList<File> listFilesRecursively(String path, ArrayList<File> fList){
		// listFiles runs outside the try, and each level catches only its own loop's exceptions,
		// so a failure deep in the tree keeps what was added so far.
		File[] files = new File(path).listFiles();
	    
		try{
			if (files != null){
		    	 for (File file : files){
				    	 // Entries that are neither a file nor a directory are ignored.
				    	 if (file.isFile()){
				    		fList.add(file);
				    	 }else if (file.isDirectory()){
				    		 // The same list is passed down, so files from every level end up in
				    		 // one flat list in walk order.
				    		 listFilesRecursively(file.getAbsolutePath(), fList);
				    	 }
		    	 }
				
		     }
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return fList;
		
	}
    
    /**
     * Same lookup as MimeTypes.getMimeType.
     */
    public String getMimeType(String url){
        String type = null;
        
        // If the extension has no known MIME type, getMimeTypeFromExtension returns null, and
        // callers must handle that.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        
        if(extension != null)
        {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);    
        }
        return type;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Callers write "throw rethrowUnchecked(t)". The method itself always throws, but the
        // throw keyword tells the compiler the statement ends there, so no return value is needed
        // after the catch. Type erasure turns the cast to T into a no-op, so checked exceptions
        // leave without being declared.
        throw (T) thrown;
    }
 
}
