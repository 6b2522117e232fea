/*
 * Runs the duplicate-file scan. Once storage permission is granted (or at once below API 23),
 * startScan collects storage roots, drops those reporting no total space, and starts a ScanTask on
 * scanThread. hashDuplicateCandidates MD5-hashes every file in a size bucket of sizeGroups that
 * holds more than one file and groups the files by digest in hashGroups. buildDuplicateGroups then
 * labels and preselects each duplicate group and stores everything in the ScanCache singleton.
 * Except for full scans, publishResults sorts groups into MIME categories and opens
 * DataFillerActivity. Cancelling interrupts scanThread, and the hashing loops check the interrupt
 * flag between files.
 */
package com.dalsafen.duplicatefilescleaner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.FileCategory;
import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.CrashHandler;
import com.android.systemoptimizer.util.FileTypeChecker;
import com.android.systemoptimizer.util.StorageUtils;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.BaseActivity;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScanningClass extends BaseActivity implements OnClickListener {
	Thread scanThread;
	TextView filePathText;
	AppPreferences preferences;
	/**
	 * Static and reset in onCreate, so each new scan screen starts at 0.
	 */
	public static int scanIndex=0;
	protected boolean scanFinished=false;
	int scanType;
	private Button stopButton;
	ImageView dotOne, dotTwo, dotThree, dotFour, dotFive;
	AnimationDrawable dotAnimation;
	ScanCache dataStore;
	RadarView radarView=null;
	/**
	 * Each map groups files by size; it and hashGroups must be non-null before
	 * hashDuplicateCandidates runs, because this class never creates them.
	 */
	ArrayList<HashMap<Long, ArrayList<FileItem>>> sizeGroups;
	ArrayList <String> storagePaths = new ArrayList<String>();
	private ArrayList<FileItem> allFiles = new ArrayList<FileItem>();
	HashMap<String, ArrayList<FileItem>> hashGroups;
	ObjectAnimator animator;
	private MessageDigest md5Digest;
	@SuppressLint("UseSparseArrays")
	HashMap<Long, String> hashCache = new HashMap<Long, String>();
	final void stopRadar(){
		if(radarView != null){
			radarView.stopAnimation();			
		}
	}
	Runnable animationTask = new AnimationTask(this);
	final void startProgressThread(){
		Handler handler = new Handler();
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, such as the UI thread.
		new Thread(new ProgressTask(this, handler)).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, this.getClass()));
		setContentView(R.layout.scanning_circle_fragment);
		scanIndex = 0;
		dotOne = (ImageView) findViewById(R.id.dot_one);
		dotTwo = (ImageView) findViewById(R.id.dot_two);
		dotThree = (ImageView) findViewById(R.id.dot_three);
		dotFour = (ImageView) findViewById(R.id.dot_four);
		dotFive = (ImageView) findViewById(R.id.dot_five);
		dataStore = ScanCache.getInstance();
		// From API 23 the scan waits for the permission result under request code 104.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			requestStoragePermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 104);
		}
		else{
			startScan();
		}	
	}

	/**
	 * md5 hash of files are calculated & duplicate groups are made if md5 hash matches
	 */
	final void hashDuplicateCandidates() {
		try {
			this.md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		FileInputStream fis;
		for (int j = 0; j < sizeGroups.size(); j++) {
			SystemOptimizerUtils.logDebug("Coming in times");
			Iterator<Map.Entry<Long, ArrayList<FileItem>>> it = sizeGroups.get(j).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, ArrayList<FileItem>> pairs = it.next();
				ArrayList<FileItem> paths = pairs.getValue();
				// A file whose size no other file shares cannot be a duplicate, so only buckets of
				// two or more are read.
				if (paths.size() > 1) {
					SystemOptimizerUtils.logDebug("Key name is "+pairs.getKey());
					for (int k = 0; k < paths.size(); k++) {
						try {
							// An interrupt returns at once, skipping the cache save and group
							// building.
							if (scanThread.isInterrupted()) {
								return;
							}
							File file = new File(paths.get(k).getPath());
							if (file.exists()) {
								long fileKey = SystemOptimizerUtils.computeHash(paths.get(k).getPath() + paths.get(k).getName() + String.valueOf(paths.get(k).getSize()));
								String hash = "";
								if (hashCache.containsKey(fileKey)) {
									hash = hashCache.get(fileKey);
								} else {
									fis = new FileInputStream(paths.get(k).getPath());
									try {
										// Reads the file in 2048-byte chunks through the shared
										// digest.
										hash = SystemOptimizerUtils.computeHexDigest(fis, md5Digest, 2048);
										hashCache.put(fileKey, hash);
									} catch (Exception e) {
										// An unreadable file has no hash and is no copy of anything.
										continue;
									} finally {
										if (fis != null) {
											try {
												fis.close();
												fis = null;
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								}
								if (hashGroups.containsKey(hash)) {
									hashGroups.get(hash).add(paths.get(k));
								} else {
									ArrayList<FileItem> newList = new ArrayList<FileItem>();
									newList.add(paths.get(k));
									hashGroups.put(hash, new ArrayList<FileItem>(newList));
								}
								if (scanThread.isInterrupted()) {
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		try {
			// The digest cache is persisted only after a pass that was not interrupted.
			SystemHelper.saveObject(this, SystemHelper.md5DetailsKey,
					hashCache);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		buildDuplicateGroups();
	}

	/**
	 * Duplicate files are grouped together & stored in main collections
	 */
	private void buildDuplicateGroups() {
		// Rebuilds the groups from scratch each time. Only hash groups with at least two files are
		// kept. In each group the first file is left unselected and the others are selected, so
		// one copy survives a bulk delete.
		dataStore.filesByName.clear();
		Iterator<Map.Entry<String, ArrayList<FileItem>>> it = hashGroups.entrySet()
				.iterator();
		int type = 0;
		int number = 1;
		while (it.hasNext()) {
			if (scanThread.isInterrupted()) {
				return;
			}
			Map.Entry<String, ArrayList<FileItem>> pairs = it.next();
			String key = pairs.getKey();
			ArrayList<FileItem> paths = pairs.getValue();
			if (paths.size() > 1) {
				// type alternates 0, 1, 0, 1 across groups (the third group gets 0 again) and is
				// stored through setCopies.
				if (type == 2) {
					type = 0;
				}
				boolean first = true;
				for (int k = 0; k < paths.size(); k++) {
					try {
						if (scanThread.isInterrupted()) {
							return;
						}
						paths.get(k).setCopies(type);
						paths.get(k).setGroupId(key);
						// Path depth: "/storage/emulated/0/a.jpg" splits into 5 parts, counting
						// the empty part before the leading slash.
						int folderLevel = paths.get(k).getPath().split("/").length;
						paths.get(k).setType(folderLevel);
						// Groups are labelled with the groupnumber string followed by 1, 2, 3 in
						// iteration order.
						paths.get(k).setThumbnailPath(getResources().getString(R.string.groupnumber) + number);// Number
						// used
						// as
						// group
						// name
						if (first) {
							paths.get(k).setSelected(false);
							first = false;
						} else {
							paths.get(k).setSelected(true);
						}
						// Entries are keyed by the MD5 digest, not by file name.
						if (dataStore.filesByName.containsKey(key)) {
							ArrayList<FileItem> duplicateFiles = dataStore.filesByName
									.get(key);
							duplicateFiles.add(paths.get(k));
							dataStore.filesByName.put(key, duplicateFiles);
						} else {
							ArrayList<FileItem> newList = new ArrayList<FileItem>();
							newList.add(paths.get(k));
							dataStore.filesByName.put(key, newList);
						}
						allFiles.add(paths.get(k));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				number++;
				type++;
			}
		}

		// filesByHash also holds the single-file hash groups, while unsortedFiles holds only files
		// that belong to duplicate groups.
		dataStore.filesByHash = hashGroups;
		dataStore.unsortedFiles = allFiles;

		// A full scan stops here without publishing results or leaving this screen.
		if (!scanThread.isInterrupted()
				&& scanType != FileCategory.fullscan.getCode()) {
			publishResults();
		}

	}

	/**
	 * Returns the MIME type of specified data source 'url'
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

	@Override
	public void onBackPressed() {
		// The activity is finished first, and the interrupt then stops the worker at its next
		// check.
		super.onBackPressed();
		cancelScan();
	}

	/**
	 * Scanning task is cancelled if scanThread is alive
	 */
	@Override
	public void cancelScan() {
		if (scanThread != null) {
			if (scanThread != null) {
				if (scanThread.isAlive()) {
					scanThread.interrupt();
				}
			}
		}

	}
	
	@Override
	public void onClick(View view) {
		if (view == stopButton) {
			onBackPressed();
		}
	}
	public final void requestStoragePermission(final String permission, final int requestCode){
		if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{permission},
					requestCode);
		}
		else{
			startScan();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 104:{
				// PERMISSION_GRANTED is 0, so all-zero results mean every permission was granted;
				// otherwise the screen closes.
				if(SystemOptimizerUtils.allZero(grantResults)){
					startScan();
				}
				else{
					Toast.makeText(this, getString(R.string.storage_permission_denied),
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			break;
			default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Clears the category lists and files each group of two or more under a category chosen from
	 * its first file. All duplicate files are also put under the fullscan code. It then hands over
	 * to DataFillerActivity with the scan type and finishes this screen.
	 */
	private synchronized void publishResults() {
		dataStore.filesByType.clear();
		Iterator<Map.Entry<String, ArrayList<FileItem>>> it = dataStore.filesByHash
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, ArrayList<FileItem>> pairs = it.next();
			SystemOptimizerUtils.logDebug(pairs.getKey() + " = " + pairs.getValue());
			if (pairs.getValue() != null && pairs.getValue().size() >= 2) {
				categorizeGroup(pairs.getValue());
			}
		}
		if (dataStore.filesByType.containsKey(FileCategory.fullscan.getCode())) {
			dataStore.filesByType.get(FileCategory.fullscan.getCode()).addAll(
					dataStore.unsortedFiles);
		} else {
			dataStore.filesByType.put(FileCategory.fullscan.getCode(),
					dataStore.unsortedFiles);
		}
		Intent intent = null;
		try {
			intent = new Intent(this, DataFillerActivity.class);
			intent.putExtra("typeID", scanType);
			startActivity(intent);
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first file's name decides the category of the whole group. Names without a '.' and
	 * files that are neither audio, video, image nor document go into no category. A new category
	 * list is a copy, so later addAll calls don't change the group's own list.
	 */
	private synchronized void categorizeGroup(ArrayList<FileItem> paths) {
		FileTypeChecker typeChecker = null;
		if (paths.get(0).getName().contains(".")) {
			try {
				String mimeType = getMimeType(URLEncoder
						.encode(paths.get(0).getName(), "UTF-16")
						.replace("+", "%20").toLowerCase());
				if (mimeType == null) {
					mimeType = "*/*";
				}

				if (mimeType.contains("audio")) {
					if (dataStore.filesByType.containsKey(FileCategory.audio.getCode())) {
						dataStore.filesByType.get(FileCategory.audio.getCode())
								.addAll(paths);
					} else {
						dataStore.filesByType.put(FileCategory.audio.getCode(),
								new ArrayList<FileItem>(paths));
					}
				} else if (mimeType.contains("video")) {
					if (dataStore.filesByType.containsKey(FileCategory.video.getCode())) {
						dataStore.filesByType.get(FileCategory.video.getCode())
								.addAll(paths);
					} else {
						dataStore.filesByType.put(FileCategory.video.getCode(),
								new ArrayList<FileItem>(paths));
					}
				} else if (mimeType.contains("image")) {
					if (dataStore.filesByType.containsKey(FileCategory.pictures
							.getCode())) {
						dataStore.filesByType.get(FileCategory.pictures.getCode())
								.addAll(paths);
					} else {
						dataStore.filesByType.put(
								FileCategory.pictures.getCode(), new ArrayList<FileItem>(paths));
					}
				} else {
					typeChecker = new FileTypeChecker();
					if (typeChecker.isDocument(new File(paths.get(0).getName()))) {
						
						if (dataStore.filesByType
								.containsKey(FileCategory.documents
										.getCode())) {
							dataStore.filesByType.get(
									FileCategory.documents.getCode()).addAll(paths);
						} else {
							dataStore.filesByType.put(
									FileCategory.documents.getCode(), new ArrayList<FileItem>(paths));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Marks a scan as active and resets the cancel flag before choosing storage roots by API level
	 * and a device-name check. Below API 23 it otherwise tries environment variables in turn:
	 * SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE for the card, and PRIMARY_STORAGE, then
	 * EXTERNAL_STORAGE for internal storage. After that come the external storage directory and
	 * PHONE_STORAGE.
	 */
	public void startScan() {
		SystemHelper.scanActive = true;
		GlobalState.scanCancelled = false;
		String device = SystemOptimizerUtils.getDeviceName();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			Iterator<File> rootsIter = StorageDirs.getStorageDirectories(true).iterator();
			while(rootsIter.hasNext()){
				storagePaths.add(rootsIter.next().toString());
			}
		}
		else if (Build.VERSION.SDK_INT < 21 && !device.contains("Xiaomi")){
			storagePaths =  SystemOptimizerUtils.getStoragePaths(getApplicationContext());
		}
		else{
			boolean isSDPresent = android.os.Environment.getExternalStorageState()
			        .equals(android.os.Environment.MEDIA_MOUNTED);
			String inPath = System.getenv("PRIMARY_STORAGE");
			String sdPath = System.getenv("SECONDARY_STORAGE");
			if (sdPath == null || sdPath.length() == 0) {
				sdPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
			}
			if (inPath == null || inPath.length() == 0) {
				inPath = System.getenv("EXTERNAL_STORAGE");
			}
			if (sdPath == null && inPath == null) {
				sdPath = Environment.getExternalStorageDirectory().toString();
			}
			if(sdPath == null){
				sdPath = System.getenv("PHONE_STORAGE");
			}
			storagePaths.add(inPath);
			storagePaths.add(sdPath);
			// With storage mounted but no card path, roots are rebuilt and a root whose total size
			// was already seen is skipped. For example, roots of 32, 32 and 64 GB keep the first
			// and third, and the list is then reversed.
			if(isSDPresent && sdPath == null){
				storagePaths.clear();
				Iterator<File> rootsIter = StorageDirs.getStorageDirectories(true).iterator();
				// Roots with an already seen total size are treated as the same storage
				ArrayList<Long> sizes = new ArrayList<>();
				while(rootsIter.hasNext()){
					String path = rootsIter.next().toString();
					File rootDir = new File(path);
					if(sizes.size()>0){
						if(!sizes.contains(StorageUtils.getTotalSpace(rootDir))){
							sizes.add(StorageUtils.getTotalSpace(rootDir));
							storagePaths.add(path);
						}
					}
					else{
						sizes.add(StorageUtils.getTotalSpace(rootDir));
						storagePaths.add(path);
					}
				}
				Collections.reverse(storagePaths);
			}
		}
		if (storagePaths == null) {
			storagePaths = SystemOptimizerUtils.getStoragePaths(getApplicationContext());
		}
		// Stepping i back after a removal makes the element that shifted into that slot get
		// checked; null entries are left in place.
		for(int i=0; i<storagePaths.size(); i++){
			try{
				if(storagePaths.get(i) != null){
					long totalSize = StorageUtils.getTotalSpace(new File(storagePaths.get(i)));
					if(totalSize > 0){
						System.out.println(" if(totalSize > 0)");
					}
					else{
						storagePaths.remove(i);
						--i;
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		dataStore.pathsToDelete.clear();
		dataStore.pathsToDelete.addAll(storagePaths);
		SystemOptimizerUtils.scanStarted = 0;
		setHeaderColor(getResources().getColor(R.color.header_color));
		setHeaderTitle(getResources().getString(R.string.duplicate), true,
				"#FFFFFF");
		setHomeIcon(R.drawable.scanning_backarrow_icon);
		// The scan type defaults to 1 when the intent has no "type" extra.
		scanType = getIntent().getIntExtra("type", 1);
		preferences = new AppPreferences(this);
		filePathText = (TextView) findViewById(R.id.filepathtext);
		stopButton = (Button) findViewById(R.id.stopscanning);
		stopButton.setOnClickListener(this);
		scanThread = new Thread(new ScanTask(this));
		scanThread.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			// The toolbar home button goes through onBackPressed, so it also cancels the scan.
			case android.R.id.home:
				onBackPressed();
		}
		return true;
	}
	
	
}
