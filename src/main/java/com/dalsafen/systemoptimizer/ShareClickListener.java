/*
 * Share-button handler for the details dialog. It passes the row holder's filePath to
 * WhatsAppAdapter.share, reaching the adapter through the runnable.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DetailsDialogRunnable detailsRunnable;
    private final FileViewHolder holder;

    ShareClickListener(final DetailsDialogRunnable detailsRunnable, final FileViewHolder holder) {
        super();
        this.detailsRunnable = detailsRunnable;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        this.detailsRunnable.adapter.share(this.holder.filePath);
    }
}
