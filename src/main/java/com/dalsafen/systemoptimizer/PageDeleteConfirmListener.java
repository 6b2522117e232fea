/*
 * Positive handler of the delete confirmation in WhatsAppMediaFragment: it starts deleting the
 * checked files in the background through a new PageDeleteTask.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class PageDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final WhatsAppMediaFragment fragment;

    PageDeleteConfirmListener(final WhatsAppMediaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Each confirmation starts a new PageDeleteTask bound to the fragment's current activity.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        (new PageDeleteTask(this.fragment, this.fragment.getActivity())).execute(new Void[0]);
    }
}
