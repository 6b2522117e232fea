/*
 * Looks up a row's views once, when the holder is made, and sends taps on the content area to the
 * listener. This class attaches no handler to the action buttons.
 */
package com.quabetor.materialfilepicker.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

/**
 * One row of the file list: a tap on it is reported to the listener with the row's position.
 */
class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView, descriptionView;
    ImageView iconView;
    View contentView, shareButton, zipButton, unhideButton, renameButton, detailsButton;
    private final FileEventListener listener;

    FileViewHolder(View itemView, FileEventListener listener) {
        super(itemView);
        this.listener = listener;
        nameView = (TextView) itemView.findViewById(R.id.item_file_title);
        descriptionView = (TextView) itemView.findViewById(R.id.item_file_subtitle);
        iconView = (ImageView) itemView.findViewById(R.id.item_file_image);
        contentView = itemView.findViewById(R.id.item_file_content);
        shareButton = itemView.findViewById(R.id.item_share);
        zipButton = itemView.findViewById(R.id.item_zip);
        unhideButton = itemView.findViewById(R.id.item_unhide);
        renameButton = itemView.findViewById(R.id.item_rename);
        detailsButton = itemView.findViewById(R.id.item_details);
        // FileListAdapter.typeface is static and read at construction, so it must be set before
        // the first row is created.
        nameView.setTypeface(FileListAdapter.typeface);
        // Only the content area reports taps; the icon and the buttons are not wired here.
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows later insertions and removals. During
        // a pending layout update it can be RecyclerView.NO_POSITION (-1).
        listener.onItemClick(v, getAdapterPosition());
    }
}
