/*
 * Dialog button handler that starts the platform's runtime request for storage write access from
 * the card fragment's activity. The answer reaches that activity's permission result callback
 * under NewHomeFragment's cleanup request code, and that code is what identifies it there.
 */
package com.android.systemoptimizer.newui;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * OK of the card's permission dialog: asks for storage access.
 */
class PermissionListener implements DialogInterface.OnClickListener {
    final CardFragment fragment;

    PermissionListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener makes the same request. The
        // fragment must still be attached for getActivity to give an activity.
        ActivityCompat.requestPermissions(fragment.getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                NewHomeFragment.CLEANUP_PERMISSION_REQUEST_CODE);
    }
}
