/*
 * RecyclerView adapter that shows one row per PhotoAlbum: its name, its file count, and a cropped
 * thumbnail of the album's representative path loaded by Picasso. The thumbnail size is chosen
 * once from the CPU count. When Picasso fails, ThumbnailLoadCallback falls back to getThumbnail,
 * which looks up the MediaStore micro thumbnail for the path. Thumbnail taps travel through
 * AlbumViewHolder to the listener set here.
 */
package com.dalsafen.systemoptimizer.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private ArrayList<PhotoAlbum> albums;
    ItemClickListener listener;
    private int cpuCount;
    private int thumbWidth = 400, thumbHeight = 400;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    public AlbumAdapter(Context context, ArrayList<PhotoAlbum> albums) {
        this.context = context;
        this.albums = albums;
        cpuCount = SystemOptimizerUtils.cpuCount;
        // More than two cores gives 400x400 thumbnails and two or fewer gives 300x300; the field
        // initializers are overwritten here either way.
        if (cpuCount > 2) {
            thumbWidth = 400;
            thumbHeight = 400;
        } else {
            thumbWidth = 300;
            thumbHeight = 300;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void bindAlbum(final AlbumViewHolder holder, final int position) {

        PhotoAlbum album = albums.get(position);

        holder.title.setText(album.getName());

        // The count is the number of distinct paths, since paths is a TreeSet.
        holder.count.setText(String.valueOf(album.paths.size()));
        // The callback gets this album and holder so that onError can fill the same ImageView with
        // a fallback image.
        Picasso.with(context)
                .load(new File(album.getPath()))
                .placeholder(R.drawable.ic_launcher)
                .resize(thumbWidth, thumbHeight)
                .centerCrop()
                .into(holder.thumbnail, new ThumbnailLoadCallback(this, album, holder));
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_album_item, parent, false);
        return new AlbumViewHolder(this, view);
    }


    public Bitmap getThumbnail(ContentResolver cr, String path) {

        // Finds the MediaStore image rows whose DATA column equals the path exactly; only the
        // first match's _ID is used.
        Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (ca != null && ca.moveToFirst()) {
            int id = ca.getInt(ca.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed before the thumbnail call, because only the id is needed from
            // it.
            ca.close();
            return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
        if (ca != null) {
            ca.close();
        }
        // Null means the path has no MediaStore image row; ThumbnailLoadCallback then tries
        // decoding the file itself.
        return null;
    }


}
