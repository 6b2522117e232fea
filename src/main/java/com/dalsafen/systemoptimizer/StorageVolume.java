/*
 * Describes one storage volume by id, root directory and label, plus read-only, readable,
 * encrypted and storage-type flags. Two volumes are equal, and hash alike, exactly when their
 * directories are equal; id, label and flags play no part.
 */
package com.dalsafen.systemoptimizer;

import java.io.File;

public final class StorageVolume {
	public final String volumeId;
	public final File directory;
	public final String label;

	// Flags
	boolean readOnly;
	boolean readable;
	StorageType storageType;
	boolean encrypted;

	StorageVolume(final String volumeId, final File directory, final String label) {
		this.volumeId = volumeId;
		this.directory = directory;
		this.label = label;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only directory feeds the hash, matching equals; a null directory hashes to 31.
		result = prime * result + ((this.directory == null) ? 0 : this.directory.hashCode());
		return result;
	}

	@Override
	public synchronized boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final StorageVolume other = (StorageVolume) obj;
		if (this.directory == null) {
			if (other.directory != null) {
				return false;
			}
		} else if (!this.directory.equals(other.directory)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Example: a writable, readable INTERNAL volume at /storage/x labelled Phone prints as
		// "/storage/x rw INTERNAL R Phone".
		return new StringBuilder().append(this.directory.getAbsolutePath()).append(this.readOnly ? " ro " : " rw ").append(this.storageType).append(this.readable ? " R " : "").append(this.encrypted ? " E " : "").append(this.label).toString();
	}
}
