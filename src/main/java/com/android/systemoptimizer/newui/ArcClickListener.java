/*
 * Routes taps on the home fragment's two arc views to other screens. The view id fixed at
 * construction picks either the storage media screen or the battery saving screen, and the
 * fragment launches it.
 */
package com.android.systemoptimizer.newui;

import android.content.Intent;
import android.view.View;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.SaveBatteryActivity;
import com.dalsafen.systemoptimizer.StorageMediaManager;

class ArcClickListener implements View.OnClickListener {

    private final int viewId;
    final NewHomeFragment fragment;

    ArcClickListener(NewHomeFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        // Any other id leaves the click with no effect.
        if (viewId == R.id.dynamicArcView1) {
            fragment.startActivity(new Intent(fragment.getActivity(), StorageMediaManager.class));
        } else if (viewId == R.id.dynamicArcView2) {
            fragment.startActivity(new Intent(fragment.getActivity(), SaveBatteryActivity.class));
        }
    }
}
