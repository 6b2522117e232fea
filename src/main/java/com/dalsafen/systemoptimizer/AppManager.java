/*
 * Shows the installed apps and the APKs in SystemHelper.backupDirectory in two list views, only
 * one of them visible at a time. onCreate wires the views and registers AppManagerReceiver for
 * package-added and package-removed broadcasts. It then starts the first load through
 * refreshAppList, which runs AppListRefreshRunnable with this activity on a new thread.
 * loadAppDetails builds the archived FileItems from the backup folder, onClick swaps the visible
 * list, and onBackPressed either swaps back or reloads with force set. The receiver is registered
 * in onCreate and released in onDestroy, so those two must stay paired.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps and archived APKs screen. The archived button switches between the two lists;
 * the lists reload whenever a package is added or removed.
 */
public class AppManager extends Activity implements View.OnClickListener {

    Dialog dialog;
    List<FileItem> appList;
    ArrayList<FileItem> appDetails;
    AppPreferences preferences;
    ListView appListView;
    ListView archivedListView;
    Button archivedButton;
    TextView archivedSizeText;
    private AppManagerReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        preferences = new AppPreferences(this);
        appListView = (ListView) findViewById(R.id.app_list);
        archivedListView = (ListView) findViewById(R.id.archived_list);
        archivedSizeText = (TextView) findViewById(R.id.archived_size);
        archivedButton = (Button) findViewById(R.id.archived_btn);
        archivedButton.setOnClickListener(this);

        receiver = new AppManagerReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so a filter without this data scheme would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
        // The first load passes false, so no exit dialog follows it.
        refreshAppList(this, false);
    }

    /**
     * Loads the lists off the UI thread; with force the exit dialog shows once they are drawn.
     */
    public static void refreshAppList(AppManager manager, boolean force) {
        new Thread(new AppListRefreshRunnable(manager, force)).start();
    }

    /**
     * The package files in the backup folder, each named by its package. lastModified holds the
     * size, md5 the formatted size and extension the date, as for the installed apps.
     */
    ArrayList<FileItem> loadAppDetails() {
        ArrayList<FileItem> items = new ArrayList<FileItem>();
        File[] files = SystemHelper.backupDirectory.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the caller then
        // gets an empty list instead of a crash.
        if (files == null) {
            return items;
        }
        PackageManager pm = getPackageManager();
        for (File f : files) {
            if (!f.getName().endsWith(".apk")) {
                continue;
            }
            // Cuts the four characters of ".apk", so "org.sample.app.apk" gives "org.sample.app";
            // that text stays as the label when the archive cannot be parsed.
            String packageName = f.getName().substring(0, f.getName().length() - 4);
            FileItem item = new FileItem(packageName, packageName);
            PackageInfo info = pm.getPackageArchiveInfo(f.getPath(), 0);
            if (info != null && info.applicationInfo != null) {
                // Pointing both source paths at this file lets loadLabel read the label from the
                // archive's own resources.
                info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = f.getPath();
                item.name = info.applicationInfo.loadLabel(pm).toString();
            }
            item.file = f;
            item.lastModified = f.length();
            item.md5 = SystemOptimizerUtils.formatFileSize(f.length());
            item.extension = SystemOptimizerUtils.formatDate(f.lastModified(), "MM/dd/yyyy");
            items.add(item);
        }
        return items;
    }

    public void setArchivedSize(String size) {
        archivedSizeText.setText(size);
    }

    /**
     * The archived button: shows the archived list, or the installed apps again.
     */
    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE counts as hidden, so the first tap shows the archived list
        // and hides the installed apps, and the next tap reverses it.
        boolean showArchived = archivedListView.getVisibility() != View.VISIBLE;
        archivedListView.setVisibility(showArchived ? View.VISIBLE : View.GONE);
        appListView.setVisibility(showArchived ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the archived list first. Only from the installed list does it reload with
        // force, and super.onBackPressed is never called here.
        if (archivedListView.getVisibility() == View.VISIBLE) {
            onClick(archivedButton);
        } else {
            refreshAppList(this, true);
        }
    }

    /**
     * Lets the receiver go, once.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Nulling the field makes a repeated onDestroy skip unregisterReceiver, which throws
            // for a receiver that is no longer registered.
            receiver = null;
        }
        super.onDestroy();
    }
}
