/*
 * Click handler for a file row in WhatsAppAdapter; it passes the path that the row's holder
 * currently shows to the adapter's openFile.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class OpenFileClickListener implements View.OnClickListener {
    final WhatsAppAdapter adapter;
    private final FileViewHolder holder;

    OpenFileClickListener(final WhatsAppAdapter adapter, final FileViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // Reads filePath at click time, so a recycled holder opens the file it now shows.
        this.adapter.openFile(this.holder.filePath);
    }
}
