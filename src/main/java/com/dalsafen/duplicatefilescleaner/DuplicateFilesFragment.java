/*
 * Shows one tab's duplicate files from the shared ScanCache and lets the user delete or unselect
 * them. onCreateView inflates the layout, wires both buttons and calls reloadList, which binds the
 * tab's list to a FileListAdapter that reports selection changes back through onSelectionChanged.
 * pendingItems is the very list object ScanCache holds, so when refreshList prunes ScanCache it
 * also changes what this tab shows. Every activity result goes to RecoverFilesTask. recoverFile
 * acts on request 4 only and adds the bytes of each selected file it deletes to freedBytes.
 */
package com.dalsafen.duplicatefilescleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * One tab of DataFillerActivity: tab 0 lists every duplicate, tabs 1-4 those of one FileCategory
 * (audio, video, pictures, documents). Its buttons delete the selected copies or clear the
 * selection.
 */
public class DuplicateFilesFragment extends Fragment implements SelectionListener {

	int typeId;
	/**
	 * 0 selects ScanCache.unsortedFiles; any other value is the key looked up in filesByType.
	 */
	int tabIndex;
	DataFillerActivity activity;
	RecyclerView listView;
	TextView noItemText;
	/**
	 * Singleton shared with the scanning code; this class reads it and refreshList prunes it.
	 */
	ScanCache dataStore = ScanCache.getInstance();
	/**
	 * The files the tab lists; once none are left the result dialog closes the screen.
	 */
	ArrayList<FileItem> pendingItems = new ArrayList<FileItem>();
	/**
	 * Bytes freed by the last deletion, SD-card retries included.
	 */
	long freedBytes;

	public DuplicateFilesFragment(int typeId, int tabIndex, DataFillerActivity activity) {
		this.typeId = typeId;
		this.tabIndex = tabIndex;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.duplicate_files_fragment, container, false);
		listView = (RecyclerView) view.findViewById(R.id.recyclerView);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		noItemText = (TextView) view.findViewById(R.id.noitemtext);
		view.findViewById(R.id.delete_selected).setOnClickListener(new DeleteSelectedListener(this));
		view.findViewById(R.id.unselect_all).setOnClickListener(new UnselectAllListener(this));
		reloadList();
		return view;
	}

	void reloadList() {
		ArrayList<FileItem> files = tabIndex == 0 ? dataStore.unsortedFiles : dataStore.filesByType.get(tabIndex);
		// A tab with no entry in filesByType gets a new empty list that ScanCache does not hold,
		// so refreshList never changes it.
		pendingItems = files != null ? files : new ArrayList<FileItem>();
		listView.setAdapter(new FileListAdapter(getActivity(), pendingItems, tabIndex, this));
		refreshAll();
	}

	void refreshAll() {
		noItemText.setVisibility(pendingItems.isEmpty() ? View.VISIBLE : View.GONE);
		// The activity shows its menu only while the current tab has files.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onSelectionChanged(boolean selected, int position) {
		refreshAll();
	}

	/**
	 * Deletes the selected files of this tab once the user confirms.
	 */
	void confirmDeleteSelected() {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.duplicate)
				.setMessage(R.string.duplicate_delete_confirm)
				.setPositiveButton(R.string.ok_alert, new ConfirmDeleteListener(this))
				.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this)).show();
	}

	/**
	 * Clears the selection of this tab.
	 */
	void unselectAll() {
		// Items are changed in place, and notifyDataSetChanged redraws every row because any
		// checkbox may have changed.
		for (FileItem item : pendingItems) {
			item.setSelected(false);
		}
		listView.getAdapter().notifyDataSetChanged();
		refreshAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_duplicates) {
			confirmDeleteSelected();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Drops deleted files from the scan results, and with them the files whose group has no other
	 * copy left. Runs off the UI thread, so it touches the data only.
	 */
	void refreshList() {
		HashSet<FileItem> gone = new HashSet<FileItem>();
		Iterator<Map.Entry<String, ArrayList<FileItem>>> it = dataStore.filesByName.entrySet().iterator();
		while (it.hasNext()) {
			ArrayList<FileItem> group = it.next().getValue();
			// Walking from the end keeps the lower indexes valid while removing. Example: with
			// three copies and the second deleted, i=2 stays, i=1 is removed and i=0 stays.
			for (int i = group.size() - 1; i >= 0; i--) {
				if (!new File(group.get(i).getPath()).exists()) {
					gone.add(group.remove(i));
				}
			}
			// A group left with fewer than two files has no duplicate, so its remaining file also
			// leaves the tab lists while staying on disk. Example: of three copies, two are
			// deleted and one is left, so the whole group goes.
			if (group.size() < 2) {
				gone.addAll(group);
				// Removing through the iterator avoids a ConcurrentModificationException on the
				// map.
				it.remove();
			}
		}
		// removeAll looks each item up in the HashSet, so matching uses FileItem's equals and
		// hashCode.
		dataStore.unsortedFiles.removeAll(gone);
		for (ArrayList<FileItem> files : dataStore.filesByType.values()) {
			files.removeAll(gone);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new RecoverFilesTask(this, requestCode, resultCode, data).execute(new Void[0]);
	}

	/**
	 * With the SD-card tree granted (request 4), keeps the grant and deletes the selected files
	 * that could not be deleted directly.
	 */
	static void recoverFile(DuplicateFilesFragment fragment, int requestCode, int resultCode, Intent data) {
		// A cancelled picker or any other request code leaves freedBytes unchanged.
		if (requestCode != 4 || resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
				.putString(fragment.getString(R.string.key_internal_uri_extsdcard_input), uri.toString()).apply();
		// Only the read and write bits of the returned flags are passed, since those are the ones
		// takePersistableUriPermission accepts.
		fragment.getActivity().getContentResolver().takePersistableUriPermission(uri,
				data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		for (FileItem item : fragment.pendingItems) {
			File file = new File(item.getPath());
			// The length is read before deleting, because a file that no longer exists reports 0.
			long size = file.length();
			// exists() skips files that were already deleted directly, so each file is counted
			// once.
			if (item.getSelected() && file.exists() && FileUtils.deleteFileOrDocument(file, fragment.getActivity())) {
				fragment.freedBytes += size;
			}
		}
	}
}
