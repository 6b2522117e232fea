/*
 * The copy runs on the click's own thread, so a large package blocks the screen until it is done.
 * The alert is created before the copy and filled with the outcome afterwards. The list reload
 * runs whether the copy succeeded or not.
 */
package com.android.systemoptimizer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.wrapper.FileItem;
import com.dalsafen.systemoptimizer.AppManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies the row's package file into the backup folder as "package.apk", tells the result in the
 * adapter's alert and reloads the archived list.
 */
class BackupClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final FileItem app;

    BackupClickListener(final AppListAdapter adapter, final FileItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alert = adapter.createAlertDialog();
        TextView message = (TextView) adapter.alertView.findViewById(R.id.alert_message);
        try {
            // FileUtils.copyFile replaces an earlier backup that has the same name.
            FileUtils.copyFile(app.file, new File(SystemHelper.backupDirectory, app.path + ".apk"));
            // The placeholder token in the translated text is swapped for the app's display name.
            message.setText(adapter.context.getString(R.string.backup_done).replace("APP_NAME_DO_NOT_TRANSLATE", app.name));
        } catch (IOException e) {
            e.printStackTrace();
            message.setText(R.string.backup_failed);
        }
        // With a null listener the OK button only dismisses the dialog.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, adapter.context.getString(R.string.ok_alert), (DialogInterface.OnClickListener) null);
        alert.show();
        // Casts the adapter's context, so the adapter must be built with an AppManager activity or
        // this click throws.
        AppManager.refreshAppList((AppManager) adapter.context, false);
    }
}
