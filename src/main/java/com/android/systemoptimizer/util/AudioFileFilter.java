/*
 * Checks whether a file extension names an audio format by matching it, lower-cased, against a
 * fixed list. The extension must be given without a leading dot.
 */
package com.android.systemoptimizer.util;

import java.io.File;
import java.io.FileFilter;

public class AudioFileFilter implements FileFilter {



	private final String[] audioExtensions = { "wma", "ses", "ram", "m4a", "m4b",
			"m4p", "mid", "midi", "mp2", "mp3", "mso", "ogg",
			"cda", "all", "amr", "ape", "asf", "aif", "aiff", "au",
			"audiocd", "dm", "dss", "dvf", "wav" };

	@Override
	public boolean accept(File pathname) {
		return false;
	}

	public boolean isAudioFile(String extension) {
		if (matchesExtension(extension))
			return true;
		
		return false;
	}

	public boolean matchesExtension(String extension) {
        for (String audioExtension : audioExtensions) {
                // Only the input is lower-cased, so "MP3" matches "mp3". A null extension throws
                // NullPointerException.
                if (extension.toLowerCase().equals(audioExtension)) {
                        return true;
                }
        }
        return false;
	}

}
