package com.dalsafen.media;

import java.io.File;

/**
 * A file found by a scan. fromSent is true only for files taken from a "Sent" folder, and it
 * becomes the item's initial selection.
 */
class ScannedFile {

	File file;
	boolean fromSent;
	final WhatsAppCategoryScanTask owner;

	public ScannedFile(WhatsAppCategoryScanTask owner, File f, boolean fromSent) {
		this.owner = owner;
		file = f;
		this.fromSent = fromSent;
	}
}
