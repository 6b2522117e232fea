/*
 * Carries descriptive text about one item: category, notes, version, path, author and name. Every
 * field is public and starts null. Only name has a getter, so the other fields are read directly.
 */
package com.android.systemoptimizer.wrapper;

import java.io.Serializable;

public class ItemDetails implements Serializable {

    public String category;

    public String notes;
    public String version;
    public String path;
    public String author;
    public String name;


    public void setVersion(String mversion) {
        this.version = mversion;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
