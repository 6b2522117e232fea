/*
 * Picasso callback for one album row that, when loading fails, tries the MediaStore micro
 * thumbnail, then a 50x50 scale of the decoded file, and finally the launcher icon.
 */
package com.dalsafen.systemoptimizer.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import avee.app.android.cleaner.R;

import com.squareup.picasso.Callback;

class ThumbnailLoadCallback implements Callback {

    final AlbumAdapter adapter;
    private final PhotoAlbum album;
    private final AlbumViewHolder holder;

    ThumbnailLoadCallback(AlbumAdapter albumAdapter, PhotoAlbum photoAlbum, AlbumViewHolder albumViewHolder) {
        adapter = albumAdapter;
        album = photoAlbum;
        holder = albumViewHolder;
    }

    /**
     * Nothing to do on success, since Picasso has already set the image.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        try {
            Bitmap b = adapter.getThumbnail(adapter.context.getContentResolver(), album.getPath());
            if (b != null) {
                holder.thumbnail.setImageBitmap(b);
            } else {
                // decodeFile returns null for an unreadable file, and createScaledBitmap then
                // throws, which this catch turns into the launcher icon.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap decoded = BitmapFactory.decodeFile(album.getPath(), options);
                    decoded  = Bitmap.createScaledBitmap(decoded,50,50,true);
                    holder.thumbnail.setImageBitmap(decoded);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.thumbnail.setImageResource(R.drawable.ic_launcher);
                }
            }
        } catch (Exception ex) {
            // A failure in the MediaStore lookup also ends on the launcher icon, the same image
            // the adapter uses as a placeholder.
            ex.printStackTrace();
            holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        }
    }
}
