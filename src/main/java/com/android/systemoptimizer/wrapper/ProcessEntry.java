/*
 * Record of one running process whose natural order, through compareTo, puts larger memoryKb
 * first. Collections.sort on a list of these gives the heaviest processes at the head. Entries
 * with equal memory compare as 0 and keep their earlier relative order, because that sort is
 * stable.
 */
package com.android.systemoptimizer.wrapper;

import java.io.Serializable;

/**
 * A running app process, ordered by memoryKb (PSS in kB), largest first. Any other type throws.
 */
public class ProcessEntry  implements Serializable, Comparable {
	    public String title;
	    public String description;
	    public String packageName;
	    public int score;
	    public int rank;
	    public boolean enabled;
	    public long memoryKb;
	    
	    @Override
	    public int compareTo(Object another) {
	        return compareMemory((ProcessEntry)another);
	    }
	    
	    public int compareMemory(ProcessEntry other)
	    {
	      if (this.memoryKb > other.memoryKb) {
	          // 5000 kB against 3000 kB gives -1, so the 5000 kB entry sorts first.
	          return -1;
	      } else if (this.memoryKb < other.memoryKb) {
	         return 1;
	      }
	      // The timestamps are equal at this point, so this always returns 0.
	      final long thisVal = Double.doubleToLongBits(this.memoryKb);
	      final long anotherVal = Double.doubleToLongBits(other.memoryKb);
	      return ((thisVal == anotherVal) ? 0 : ((thisVal <= anotherVal) ? 1 : -1));
	    }
	}

