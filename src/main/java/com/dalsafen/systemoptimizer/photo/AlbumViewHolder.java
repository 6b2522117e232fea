package com.dalsafen.systemoptimizer.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

/**
 * Holds the title, count and thumbnail views of one album row and reports taps on the thumbnail to
 * the adapter's listener with the row's current position.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;
    TextView count;
    public ImageView thumbnail;

    final AlbumAdapter adapter;

    public AlbumViewHolder(AlbumAdapter albumAdapter, View view) {
        super(view);
        adapter = albumAdapter;
        title = (TextView) view.findViewById(R.id.title);
        count = (TextView) view.findViewById(R.id.count);
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // Only the thumbnail is clickable; taps on the title or count are not reported.
        thumbnail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still works;
        // getAdapterPosition can return NO_POSITION (-1) during a layout change.
        if (adapter.listener != null)
            adapter.listener.onItemClick(v, getAdapterPosition());
    }
}
