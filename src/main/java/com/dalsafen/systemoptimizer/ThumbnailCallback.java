/*
 * Picasso callback for a row icon. When Picasso fails to load the image, it falls back to a
 * thumbnail the adapter builds from the file path. If that gives null or throws, it shows the
 * video_file drawable.
 */
package com.dalsafen.systemoptimizer;

import android.graphics.Bitmap;

import avee.app.android.cleaner.R;

import com.squareup.picasso.Callback;

class ThumbnailCallback implements Callback {
    final WhatsAppAdapter adapter;
    private final String path;
    private final FileViewHolder holder;

    ThumbnailCallback(final WhatsAppAdapter adapter, final String path, final FileViewHolder holder) {
        super();
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public void onError() {
        try {
            final Bitmap bitmap = this.adapter.loadThumbnail(this.path);
            if (bitmap != null) {
                this.holder.iconView.setImageBitmap(bitmap);
            }
            else {
                this.holder.iconView.setImageResource(R.drawable.video_file);
            }
        }
        catch (Exception e) {
            this.holder.iconView.setImageResource(R.drawable.video_file);
        }
    }

    /**
     * On success Picasso has already placed the image, so nothing more is done.
     */
    @Override
    public void onSuccess() {
    }
}
