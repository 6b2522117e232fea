/*
 * The three kinds of storage volume: internal, external and USB. StorageVolume keeps one of them
 * in storageType.
 */
package com.dalsafen.systemoptimizer;

public enum StorageType {
	INTERNAL, EXTERNAL, USB
}
