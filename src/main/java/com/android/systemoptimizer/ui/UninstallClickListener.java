/*
 * Opens the platform uninstall screen for the row's app by sending ACTION_DELETE with a package:
 * Uri. The outcome is left to that screen, and nothing here reloads the list.
 */
package com.android.systemoptimizer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.systemoptimizer.wrapper.FileItem;

/**
 * Asks the system to uninstall the row's app; path holds its package name.
 */
class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final FileItem app;

    UninstallClickListener(final AppListAdapter adapter, final FileItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // A path of com.example.app gives the Uri package:com.example.app.
        adapter.context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.path)));
    }
}
