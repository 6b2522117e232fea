/*
 * Holds a scan's results in one shared instance. It keeps lists of found items by category,
 * duplicate and folder groups, selected and to-delete paths, and indexes of files keyed by type,
 * hash, name and size. getInstance creates the instance on its first call and returns that same
 * instance afterwards, so every caller reads and writes the same collections. Nothing here clears
 * them, so their contents last as long as the static instance.
 */
package com.android.systemoptimizer.wrapper;

import android.annotation.SuppressLint;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class ScanCache {

     /**
      * Null until getInstance first runs.
      */
     private static ScanCache instance;
     public List<String> ignoredPaths = new ArrayList<>();
     
    /**
     * SuppressLint silences the lint hint to use SparseArray for a map with Integer keys.
     */
    @SuppressLint("UseSparseArrays")
	public HashMap<Integer, ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>> filesByType;
    
      /**
       * The constructor sets scanComplete to false and totalSize to 0.
       */
      public boolean scanComplete = false;
      public long totalSize;
    
    /**
     * Every list and map starts empty.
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
    	filesByType = new HashMap<Integer, java.util.ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>>();
    	filesByHash = new HashMap<String, java.util.ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>>();;
    	filesByName = new HashMap<String, java.util.ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>>();
    	selectedPaths=new ArrayList<String>();
    	
    }
	 
	 public HashMap<String, java.util.ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>> filesByHash;
     public HashMap<String, java.util.ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>> filesByName;
     public ArrayList<com.dalsafen.duplicatefilescleaner.FileItem> unsortedFiles;
     /**
      * Each element is its own map from a size to the files of that size.
      */
     public ArrayList<HashMap<Long, ArrayList<com.dalsafen.duplicatefilescleaner.FileItem>>> filesBySizeBucket;
     public ArrayList<String> pathsToDelete;
     public ArrayList<String> selectedPaths;
	 
	 public ArrayList<com.android.systemoptimizer.util.FileItem> cacheItems;
	 public ArrayList<com.android.systemoptimizer.util.FileItem> residualItems;
	 public ArrayList<com.android.systemoptimizer.util.FileItem> apkItems;
	 public ArrayList<com.android.systemoptimizer.util.FileItem> logItems;
	 public ArrayList<com.android.systemoptimizer.util.FileItem> tempItems;
	 public ArrayList<com.android.systemoptimizer.util.FileItem> downloadItems;

	 
	 public ArrayList<ScanItem> largeFiles;
	 public ArrayList<ScanItem> videoItems;

	 public ArrayList<DuplicateGroup> folderGroups;
	 /**
	  * Declared as a List of FileEntry; the constructor assigns an ArrayList.
	  */
	 public List<FileEntry> duplicateGroups; 
	 /**
	  * A raw ArrayList, so any element type can be added and reads need a cast.
	  */
	 public ArrayList unknownItems;

	 public ArrayList<NamePair> namePairs;
	 public ArrayList<ItemDetails> itemDetails;
	 public ArrayList<FileItem> fileItems;

	    public static ScanCache getInstance() {
	        // Creates the instance lazily on the first call only.
	        if (instance == null) {
	            instance = new ScanCache();
	        }

	        return instance;
	    }

	 }
