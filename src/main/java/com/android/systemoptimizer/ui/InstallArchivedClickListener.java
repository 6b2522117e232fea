/*
 * Restores an archived app. If the package named by the item's path is already available, it only
 * shows a toast. Otherwise it asks the system to open the item's file as an Android package
 * archive.
 */
package com.android.systemoptimizer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;

class InstallArchivedClickListener implements View.OnClickListener {
    final ArchivedAppAdapter adapter;
    private final FileItem app;

    InstallArchivedClickListener(final ArchivedAppAdapter adapter, final FileItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if(SystemOptimizerUtils.isAppAvailable(app.path,adapter.context)) {
            Toast.makeText(adapter.context,adapter.context.getString(R.string.already_installed),Toast.LENGTH_LONG).show();
        }
        else{
            try {
                // Any failure to launch, such as no activity handling the intent, is caught and
                // printed, so the tap then ends with nothing shown.
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(app.file), "application/vnd.android.package-archive");
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
