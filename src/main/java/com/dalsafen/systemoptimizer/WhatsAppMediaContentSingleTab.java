/*
 * Lists one saved WhatsApp category and deletes the checked files. Clicks on the select-all box
 * and the delete button go through TabViewClickListener to onTabViewClick. A confirmed delete runs
 * deleteSelected; updateUi then rebuilds the list, marks the result RESULT_OK for the caller and
 * shows the deleted files, and the dialog's OK leads to refreshSelection. When SD-card access is
 * needed, the picked tree comes back in onActivityResult, and saveTreeUri stores it and keeps its
 * permission.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.ArrayList;

/**
 * The files of one WhatsApp category (the saved object named by the "key" extra) in one list:
 * check them, see their count and size, and delete them after a confirm.
 */
public class WhatsAppMediaContentSingleTab extends BaseActivity implements SelectionListener {
	ListView listView;
	TextView emptyView, summaryView;
	CheckBox selectAllBox;
	Button deleteButton;
	WhatsAppAdapter adapter;
	/**
	 * files is what the adapter shows; deleted holds the last batch removed, for the result
	 * dialog.
	 */
	ArrayList<Object> files;
	ArrayList<Object> deleted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsapp_media_list);
		setHeaderColor(SystemOptimizerUtils.getHeaderColor());
		setHeaderTitle(getIntent().getStringExtra("title"), true, "#ffffff");
		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);
		summaryView = (TextView) findViewById(R.id.summary);
		selectAllBox = (CheckBox) findViewById(R.id.selectall);
		deleteButton = (Button) findViewById(R.id.delete);
		selectAllBox.setOnClickListener(new TabViewClickListener(this));
		deleteButton.setOnClickListener(new TabViewClickListener(this));
		files = WhatsAppManager.loadCategory(this, getIntent().getStringExtra("key"));
		showFiles();
	}

	void showFiles() {
		// A fresh adapter each time, so after a delete the list is rebuilt from what is left in
		// files, and the summary is set from the new adapter's counts.
		adapter = new WhatsAppAdapter(this, files, this);
		listView.setAdapter(adapter);
		emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		onSelectionChanged(adapter.selectedCount, adapter.selectedSize);
	}

	@Override
	public void onSelectionChanged(int count, long size) {
		summaryView.setText(WhatsAppManager.countText(this, count, size));
		// The box is checked only when every row is selected; an empty list gives count 0, so the
		// box stays clear. Example: 4 of 4 checks it, 3 of 4 clears it.
		selectAllBox.setChecked(count > 0 && count == adapter.getCount());
	}

	void onTabViewClick(View view) {
		// Both views share TabViewClickListener, so any view that is not the box is the delete
		// button; a delete with nothing selected does nothing.
		if (view == selectAllBox) {
			adapter.setAllChecked(selectAllBox.isChecked());
		} else if (adapter.selectedCount > 0) {
			new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.whatsapp_delete_confirm)
					.setPositiveButton(R.string.delete, new TabDeleteConfirmListener(this))
					.setNegativeButton(R.string.cancel, new SingleTabDeleteCancelListener(this)).show();
		}
	}

	/**
	 * Deletes the checked files (worker thread); updateUi shows the rest.
	 */
	void deleteSelected() {
		deleted = adapter.deleteSelected();
		// The same objects are removed from files, so showFiles lists only what remains.
		files.removeAll(deleted);
	}

	void updateUi() {
		// RESULT_OK lets WhatsAppManager1 rescan its counts when this screen returns.
		setResult(RESULT_OK);
		showFiles();
		AlertDialog dialog = WhatsAppManager.showDeleted(this, deleted);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new TabActionClickListener(this, dialog));
	}

	/**
	 * The OK of the delete result: the summary shows the selection left.
	 */
	void refreshSelection() {
		onSelectionChanged(adapter.selectedCount, adapter.selectedSize);
	}

	/**
	 * The SD-card tree picked after MediaDialogHost (request 4); TabAccessDeleteTask saves it and deletes
	 * again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and a cancelled picker are ignored.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			new TabAccessDeleteTask(this, requestCode, resultCode, data).execute();
		}
	}

	/**
	 * requestCode and resultCode are passed along, but only data is used.
	 */
	static void saveTreeAccess(WhatsAppMediaContentSingleTab tab, int requestCode, int resultCode, Intent data) {
		saveTreeUri(tab, data);
	}

	/**
	 * Keeps the access to the picked tree and stores it where FileUtils.getStoredUris reads it.
	 */
	static void saveTreeUri(Context context, Intent data) {
		// data comes from the tree picker, so getData is the URI of the picked tree.
		Uri uri = data.getData();
		// commit writes synchronously, so the URI is stored before the permission is taken.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.key_internal_uri_extsdcard_input), uri.toString()).commit();
		// The intent's flags are masked to read and write, so only the grants the picker gave are
		// made persistable and kept across restarts.
		context.getContentResolver().takePersistableUriPermission(uri,
				data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
	}
}
