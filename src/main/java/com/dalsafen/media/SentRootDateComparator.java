package com.dalsafen.media;

import java.io.File;
import java.util.Comparator;

class SentRootDateComparator implements Comparator {

	final WhatsAppCategoryScanTask owner;

	SentRootDateComparator(WhatsAppCategoryScanTask owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		// Non-File elements fail the casts with ClassCastException.
		return compareNewestFirst(file1, file2);
	}

	public int compareNewestFirst(File file1, File file2) {
		// Second argument's time comes first, reversing the order: equal times give 0, and 300
		// against 700 gives 1.
		return Long.compare(file2.lastModified(), file1.lastModified());
	}

}
