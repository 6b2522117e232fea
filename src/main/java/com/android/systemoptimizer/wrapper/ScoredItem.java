package com.android.systemoptimizer.wrapper;

import java.io.Serializable;

/**
 * Ordered by timestamp, largest first. The cast makes any argument that is not a ScoredItem throw.
 */
public class ScoredItem  implements Serializable, Comparable {
	    public String title;
	    public String description;
	    public String url;
	    public int score;
	    public int rank;
	    public boolean enabled;
	    public long timestamp;
	    
	    @Override
	    public int compareTo(Object another) {
	        return compareTimestamp((ScoredItem)another);
	    }
	    
	    public int compareTimestamp(ScoredItem other)
	    {
	      if (this.timestamp > other.timestamp) {
	          return -1;
	      } else if (this.timestamp < other.timestamp) {
	         return 1;
	      }
	      // The timestamps are equal at this point, so this always returns 0.
	      final long thisVal = Double.doubleToLongBits(this.timestamp);
	      final long anotherVal = Double.doubleToLongBits(other.timestamp);
	      return ((thisVal == anotherVal) ? 0 : ((thisVal <= anotherVal) ? 1 : -1));
	    }
	}
