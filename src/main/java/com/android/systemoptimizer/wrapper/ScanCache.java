package com.android.systemoptimizer.wrapper;

import android.annotation.SuppressLint;

import com.android.systemoptimizer.util.JunkItem;
import com.dalsafen.duplicatefilescleaner.ScannedFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 /**
  * Process-wide holder for scan results, shared through getInstance.
  */
 public class ScanCache {

     private static ScanCache instance;
     public List<String> ignoredPaths = new ArrayList<>();
     
    @SuppressLint("UseSparseArrays")
	public HashMap<Integer, ArrayList<ScannedFile>> filesByType;
    
      public boolean scanComplete = false;
      public long totalSize;
    
    /**
     * Every list and map starts empty except filesByName, which stays null until something assigns
     * it.
     */
    public ScanCache()
    {
    	this.scanComplete = false;
    	this.totalSize = 0;
    	
    	cacheItems = new ArrayList<>();;
    	residualItems = new ArrayList<>();;
    	apkItems = new ArrayList<>();;
    	logItems = new ArrayList<>();;
    	tempItems = new ArrayList<>();;
    	largeFiles = new ArrayList<>();
    	videoItems = new ArrayList<>();;
    	
    	folderGroups = new ArrayList<>();
    	duplicateGroups = new ArrayList<>();;
    	unknownItems = new ArrayList<>();
    	namePairs = new ArrayList<>();;
    	itemDetails = new ArrayList<>();
    	fileItems = new ArrayList<>();;
    	unsortedFiles = new ArrayList<>();;
    	filesBySizeBucket= new ArrayList<>();
    	pathsToDelete = new ArrayList<String>();;
    	// Keys are boxed Integers, so lookups must use equal Integer values.
    	filesByType = new HashMap<Integer, java.util.ArrayList<ScannedFile>>();
    	filesByHash = new HashMap<String, java.util.ArrayList<ScannedFile>>();;
    	selectedPaths=new ArrayList<String>();
    	
    }
	 
	 public HashMap<String, java.util.ArrayList<ScannedFile>> filesByHash;
     public HashMap<String, java.util.ArrayList<ScannedFile>> filesByName;
     public ArrayList<ScannedFile> unsortedFiles;
     public ArrayList<HashMap<Long, ArrayList<ScannedFile>>> filesBySizeBucket;
     public ArrayList<String> pathsToDelete;
     public ArrayList<String> selectedPaths;
	 
	 public ArrayList<JunkItem> cacheItems;
	 public ArrayList<JunkItem> residualItems;
	 public ArrayList<JunkItem> apkItems;
	 public ArrayList<JunkItem> logItems;
	 public ArrayList<JunkItem> tempItems;

	 
	 public ArrayList<ScanItem> largeFiles;
	 public ArrayList<ScanItem> videoItems;

	 public ArrayList<DuplicateGroup> folderGroups;
	 public List<FileEntry> duplicateGroups; 
	 public ArrayList unknownItems;

	 public ArrayList<NamePair> namePairs;
	 public ArrayList<ItemDetails> itemDetails;
	 public ArrayList<FileItem> fileItems;

	    /**
	     * The instance is created lazily on the first call and reused afterward. The check and the
	     * assignment are not synchronized. The constructor is public, so a separately built
	     * instance does not share this state.
	     */
	    public static ScanCache getInstance() {
	        if (instance == null) {
	            instance = new ScanCache();
	        }

	        return instance;
	    }

	 }
