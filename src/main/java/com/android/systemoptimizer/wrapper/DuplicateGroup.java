/*
 * Holds one group of FileEntry objects together with their shared hash, count and sizes;
 * getTotalSize returns whatever totalSize a caller stored.
 */
package com.android.systemoptimizer.wrapper;

import java.io.Serializable;
import java.util.ArrayList;

public class DuplicateGroup  implements Serializable {
    public String hash;
    public ArrayList<FileEntry> files = new ArrayList<>();
    public boolean selected = true;
    public int count;
    public long size;
    public long totalSize;
    
    public long getTotalSize(){ 
    	 return totalSize;}
}
