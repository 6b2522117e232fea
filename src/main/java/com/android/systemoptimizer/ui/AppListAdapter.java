/*
 * Adapts a list of FileItem entries into app-manager rows. Each row shows the item's name, a
 * status line built from its md5 and extension fields, and the icon of the package named by its
 * path, along with backup and uninstall buttons. The path field is treated as a package name
 * throughout. Button clicks go to UninstallClickListener and BackupClickListener, which receive
 * this adapter and the row's item. createAlertDialog builds a dialog from the app_manager_alert
 * layout and keeps its view in alertView.
 */
package com.android.systemoptimizer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.List;

/**
 * The Class AppListAdapter.
 */
public class AppListAdapter extends ArrayAdapter {
	
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The app infos. */
	public List<FileItem> appInfos;
	
	/** The context. */
	Context context;
	
	/** The last update time. */
	public static long lastUpdateTime = 0L;
	
	/** The selected index. */
	int selectedIndex = 0;
	
	/** The row colors. */
	String[] rowColors = {"#91A46B", "#8BB6B5", "#CAA973", "#8DA6C8", "#D19B8D"};
	
	/** The alert view. */
	View alertView = null;
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the FileItem at position; an out-of-range position throws from the list.
		return getAppInfo(position);
	}

	/** The settings. */
	AppPreferences settings;

	/**
	 * Instantiates a new app list adapter.
	 *
	 * @param context the context
	 * @param appInfos the app infos
	 */
	public AppListAdapter(Context context, List<FileItem> appInfos) {

		// Resource id 0 is passed because getView below inflates the rows itself.
		super(context, 0, appInfos);
		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		this.appInfos = appInfos;
		this.context = context;
		settings = new AppPreferences(context);

	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FileItem appinfo = getAppInfo(position);
		View row;
		// A recycled row is reused as it is. Every widget below is reset, so nothing from its
		// earlier item carries over.
		if (convertView == null) {
			row = this.inflater.inflate(R.layout.app_manager_item, null);
		} else {
			row = convertView;
		}
		
		TextView title = (TextView) row.findViewById(R.id.app_name);
		TextView status = (TextView) row.findViewById(R.id.size_date);
		ImageView iconImage = (ImageView) row.findViewById(R.id.app_icon);
		ImageButton backupBtn = (ImageButton) row.findViewById(R.id.backup_btn);
		ImageButton uninstallBtn = (ImageButton) row.findViewById(R.id.uninstall_btn);
		
		// disable uninstall btn for ASO & "com.rightbackup"
		if(!appinfo.path.equals( context.getPackageName()) && !appinfo.path.equals("com.rightbackup"))
		{
			// The uninstall button is enabled for every package except this app itself and one
			// other fixed package, which get a disabled trash icon.
			uninstallBtn.setEnabled(true);
			uninstallBtn.setImageResource(R.drawable.uninstall_selector);
		}
		else
		{
			uninstallBtn.setImageResource(R.drawable.trash);
			uninstallBtn.setEnabled(false);
			
		}
		title.setText(appinfo.name);
		status.setText(appinfo.md5 + " | " + appinfo.extension);
		
		try
		{
			// A package that can no longer be found throws NameNotFoundException, and the launcher
			// icon is shown instead.
			Drawable icon = SystemOptimizerUtils.getAppIcon(context, appinfo.path);
			iconImage.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			iconImage.setImageResource(R.drawable.ic_launcher);
		}
		
		// New listeners are set on each bind, so a recycled row's buttons act on the item it now
		// shows.
		uninstallBtn.setOnClickListener(new UninstallClickListener(this, appinfo));
		
		backupBtn.setOnClickListener(new BackupClickListener(this, appinfo));
			return row;
	}
	
	/**
	 * Creates the alert dialog.
	 *
	 * @return the alert dialog
	 */
	final AlertDialog createAlertDialog()
	{
		// The cast fails with ClassCastException for any context that is not an Activity. Each
		// call inflates a fresh view and replaces alertView.
		alertView = ((Activity)context).getLayoutInflater().inflate(R.layout.app_manager_alert, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(alertView);
		return builder.create();
	}

	/**
	 * Gets the app info.
	 *
	 * @param position the position
	 * @return the app info
	 */
	public FileItem getAppInfo(int position) {
		return appInfos.get(position);
	}
	
	@Override
	public boolean hasStableIds() {
		// Item ids are reported as not stable, so list views do not rely on them across data
		// changes.
		return false;
	}

}
