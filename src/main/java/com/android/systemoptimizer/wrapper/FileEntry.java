/*
 * Describes one scanned file by path, name, size and hash, along with selection flags. Through
 * Comparable it orders entries by size, largest first. computeTotalSize sums a list's sizes and
 * stores the sum in this entry's totalSize.
 */
package com.android.systemoptimizer.wrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileEntry implements Serializable , Comparable {
    public String path;
    public String name;
    public long size;
    public String hash;
    public long totalSize ;
    public String sizeText;
    public boolean checked;

    public boolean selected = true;
    
    @Override
    public int compareTo(Object another) {
        // The cast throws ClassCastException if another is not a FileEntry.
        return compareSize((FileEntry) another);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long computeTotalSize(ArrayList<FileEntry> fileEntries)
    {  
        // Resets the total before summing, so repeated calls don't add up; an empty list gives 0.
        totalSize = 0;
        for (int i=0;i < fileEntries.size();i++)
            totalSize += fileEntries.get(i).size;

        return totalSize;
    }
    public long computeTotalSize(List<FileEntry> fileEntries)
    {
        totalSize = 0;
        for (int i=0;i < fileEntries.size();i++)
            totalSize += fileEntries.get(i).size;

        return totalSize;
    }
    public long getSize(){ return size;}
    
    public int compareSize(FileEntry other)
    {
      // Gives descending order: sizes 10 and 5 return -1 here, so the 10-byte entry sorts first.
      if (this.size > other.size) {
          return -1;
      } else if (this.size < other.size) {
         return 1;
      }

      // Reached only when both sizes are equal, so the converted bits match and the method returns
      // 0.
      final long thisVal = Double.doubleToLongBits(this.size);
      final long anotherVal = Double.doubleToLongBits(other.size);
        
      return ((thisVal == anotherVal) ? 0 : ((thisVal <= anotherVal) ? 1 : -1));
    }
}
