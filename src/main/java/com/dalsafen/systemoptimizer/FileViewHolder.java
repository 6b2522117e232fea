/*
 * Caches the views of one WhatsApp file row, each found by id once, so list code can set the text,
 * icon and checkbox without repeated lookups.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

class FileViewHolder {
    TextView dateView;
    /**
     * Null at construction; ShareClickListener passes whatever value it holds to the adapter's
     * share method.
     */
    String filePath;
    ImageView iconView;
    TextView sizeView;
    TextView titleView;
    final WhatsAppAdapter adapter;
    CheckBox checkBox;
    LinearLayout mainLayout;

    public FileViewHolder(final WhatsAppAdapter adapter, final View view, final int position) {
        super();
        this.adapter = adapter;
        this.filePath = null;
        this.mainLayout = (LinearLayout) view.findViewById(R.id.linearmain);
        this.titleView = (TextView)view.findViewById(R.id.title);
        this.sizeView = (TextView)view.findViewById(R.id.subtitle);
        this.dateView = (TextView)view.findViewById(R.id.subtitle2);
        this.iconView = (ImageView)view.findViewById(R.id.icon);
        this.checkBox = (CheckBox)view.findViewById(R.id.checkBox);
    }
}
