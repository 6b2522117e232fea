/*
 * Raw Comparator that orders PhotoAlbums by name with String.compareTo, so uppercase sorts before
 * lowercase and a null name throws; non-album input throws ClassCastException.
 */
package com.dalsafen.systemoptimizer.photo;

import java.util.Comparator;

class AlbumNameComparator implements Comparator {

    final PhotoManagerActivity activity;

    AlbumNameComparator(PhotoManagerActivity photoManagerActivity) {
        activity = photoManagerActivity;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareAlbums((PhotoAlbum) p1, (PhotoAlbum) p2);
    }

    public int compareAlbums(PhotoAlbum album1, PhotoAlbum album2) {
        return album1.name.compareTo(album2.name);
    }
}
