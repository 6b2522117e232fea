/*
 * Serializable record of one scanned file: name, path, content hash, size, type, copy count, group
 * id, thumbnail path and a selection flag. Its natural ordering goes through compareSize and sorts
 * by size, largest first, so sorting a list of items puts the biggest files at the front.
 */
package com.dalsafen.duplicatefilescleaner;

import java.io.Serializable;

public class FileItem implements Serializable, Comparable {
	
	String name;
	String path;
	String hash;
	long size;
	int type;
	int copies;
	String groupId;
	String thumbnailPath;
	/**
	 * New items start selected, so a freshly built list treats every file as checked until the
	 * user clears it.
	 */
	boolean selected = true;
	
	@Override
	public int compareTo(final Object another) {
		FileItem item = (FileItem) another;
		return compareSize(item);
	}
	
	public boolean getSelected() {
		return this.selected;
	}
	
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public void setPath(final String path) {
		this.path = path;
	}
	
	public String getGroupId() {
		return this.groupId;
	}
	
	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}
	
	public String getThumbnailPath() {
		return this.thumbnailPath;
	}
	
	public void setThumbnailPath(final String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public String getHash() {
		return this.hash;
	}
	
	public void setHash(final String hash) {
		this.hash = hash;
	}
	
	public long getSize() {
		return this.size;
	}
	
	public int getType() {
		return this.type;
	}
	
	public void setType(final int type) {
		this.type = type;
	}
	
	public void setSize(final long size) {
		this.size = size;
	}
	
	public void setCopies(final int copies) {
		this.copies = copies;
	}
	
	@SuppressWarnings("unused")
	public int compareSize(final FileItem other) {
		int result = -1;
		if (this.size > other.size) {
			result = -1;
		} else if (this.size < other.size) {
			result = 1;
		} else if (Double.doubleToLongBits(this.size) == Double.doubleToLongBits(other.size)) {
			result = 0;
		} else if (Double.doubleToLongBits(this.size) > Double.doubleToLongBits(other.size)) {
			result = -1;
		} else if (Double.doubleToLongBits(this.size) < Double.doubleToLongBits(other.size)) {
			result = 1;
		}
		return result;
	}
}
