package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class RecoverConfirmListener implements android.content.DialogInterface.OnClickListener {
    final WhatsAppMediaFragment fragment;

    RecoverConfirmListener(final WhatsAppMediaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Each confirmation starts a new RecoverAllTask bound to the fragment's current activity.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        (new RecoverAllTask(this.fragment, this.fragment.getActivity())).execute(new Void[0]);
    }
}
