/*
 * Serializable album record holding a name, a representative file path, and a sorted set of member
 * paths that drops duplicates.
 */
package com.dalsafen.systemoptimizer.photo;

import java.io.Serializable;
import java.util.TreeSet;

public class PhotoAlbum implements Serializable {
    public TreeSet<String> paths = null;
    protected String name = null;
    protected String path = null;
    protected int count = 0;

    public PhotoAlbum() {
        paths = new TreeSet<String>();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

}
