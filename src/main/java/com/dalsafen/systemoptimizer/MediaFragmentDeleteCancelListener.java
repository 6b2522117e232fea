/*
 * Cancel handler of a delete confirmation in WhatsAppMediaFragment: choosing it closes the dialog
 * and leaves the checked files untouched.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class MediaFragmentDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final WhatsAppMediaFragment fragment;

    MediaFragmentDeleteCancelListener(final WhatsAppMediaFragment frag) {
        super();
        this.fragment = frag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Closes the dialog and does nothing else.
        dialog.dismiss();
    }
}
