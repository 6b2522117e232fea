/*
 * Holds one file or installed app as the scanners see it: location, name, extension, modification
 * time, hash and MIME type, plus flags for selection, ignoring and locking. type, count and those
 * three flags are package-private, so code outside this package uses the getters and setters.
 */
package com.android.systemoptimizer.wrapper;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {

    public String path;
    public String name;
    int type;
    public String extension;
    public long lastModified;
    public File file;

    public String md5;
    public String mimeType;
    public boolean hidden = false;

    /**
     * selected, ignored and locked start false as Java field defaults.
     */
    boolean selected;
    boolean ignored;
    boolean locked;
    /** How often the app was launched from the game booster. */
    int count;

    /**
     * Sets only path and name; every other field keeps its default. The no-argument constructor
     * also leaves path and name null.
     */
    public FileItem(String p, String n) {
        this.path = p;
        this.name = n;

    }

    public FileItem() {

    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }


    public boolean isSelected() {
        return selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** For an installed app, path holds its package name. */
    public String getPackageName() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
