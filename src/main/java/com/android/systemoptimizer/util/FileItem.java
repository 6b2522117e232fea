/*
 * Serializable record with public fields. The two longer constructors reuse the five-field one and
 * add either an icon resource or a date and a Sent flag. Fields they do not set keep the Java
 * defaults of null, 0 and false.
 */
package com.android.systemoptimizer.util;

import java.io.Serializable;

/**
 * A media or junk file found by a scan: its name, path, kind and size, whether it is checked,
 * and for WhatsApp files whether it sits in a Sent folder. It is saved with the scan results.
 */
public class FileItem implements Serializable {
    public String name;
    public String path;
    public String type;
    public String date;
    /**
     * Selection state, changed in place through the public field.
     */
    public boolean checked;
    public long size;
    public int iconRes;
    public boolean fromSent;

    public FileItem(String name, String path, String type, boolean checked, long size) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.checked = checked;
        this.size = size;
    }

    public FileItem(String name, String path, String type, boolean checked, long size, int iconRes) {
        this(name, path, type, checked, size);
        this.iconRes = iconRes;
    }

    /**
     * The date is stored as the text it is given, without parsing.
     */
    public FileItem(String name, String path, String type, String date, boolean checked, long size, boolean fromSent) {
        this(name, path, type, checked, size);
        this.date = date;
        this.fromSent = fromSent;
    }

    public long getSize() {
        return size;
    }
}
