/*
 * Describes one found file by path, name, size, category and owning package; enabled starts true
 * and selected starts false.
 */
package com.android.systemoptimizer.wrapper;

import java.io.Serializable;

public class ScanItem  implements Serializable {
	    public String path;
	    public String name;
	    public long size;
	    public int category;
	    public String packageName;
	    public boolean enabled = true;
	    public boolean selected;
	  
	}
