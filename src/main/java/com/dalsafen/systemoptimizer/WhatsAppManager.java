/*
 * Category overview for WhatsApp media. onCreate binds the eight count views and row clicks,
 * refreshes the storage list, and runs a WhatsAppCategoryScanTask whose results field onClick
 * reads. A tap saves the chosen category's list under CATEGORY_KEY with SystemHelper.saveObject
 * and starts the list screen, which loadCategory reads back by that key. RESULT_OK from that
 * screen triggers a rescan. The static helpers build the open intent and the message,
 * deleted-result and count texts.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.media.WhatsAppCategoryScanTask;
import com.dalsafen.media.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The WhatsApp media overview: WhatsAppCategoryScanTask counts the eight categories, and a tap on one opens
 * its files. The categories that have a Sent folder open with a Received and a Sent page.
 */
public class WhatsAppManager extends BaseActivity implements View.OnClickListener {
	/**
	 * The saved object that hands a category's files to the list screen.
	 */
	static final String CATEGORY_KEY = "WhatsAppCategory";
	/**
	 * Replaced on each scan; onClick reads results from the latest task.
	 */
	WhatsAppCategoryScanTask scanTask;
	TextView imagesView, audioView, videoView, gifsView, documentsView, voiceNotesView, wallpapersView,
			profilePhotosView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsapp_manager);
		setHeaderColor(SystemOptimizerUtils.getHeaderColor());
		setHeaderTitle(getString(R.string.whatsapp_cleaner), true, "#ffffff");
		imagesView = (TextView) findViewById(R.id.images_count);
		audioView = (TextView) findViewById(R.id.audio_count);
		videoView = (TextView) findViewById(R.id.video_count);
		gifsView = (TextView) findViewById(R.id.gifs_count);
		documentsView = (TextView) findViewById(R.id.documents_count);
		voiceNotesView = (TextView) findViewById(R.id.voice_notes_count);
		wallpapersView = (TextView) findViewById(R.id.wallpapers_count);
		profilePhotosView = (TextView) findViewById(R.id.profile_photos_count);
		for (int id : new int[] { R.id.whatsapp_images, R.id.whatsapp_audio, R.id.whatsapp_video, R.id.whatsapp_gifs,
				R.id.whatsapp_documents, R.id.whatsapp_voice_notes, R.id.whatsapp_wallpapers,
				R.id.whatsapp_profile_photos }) {
			findViewById(id).setOnClickListener(this);
		}
		// The storage roots that the delete tasks check for an SD card needing access.
		SystemOptimizerUtils.refreshStorageList(this);
		scan();
	}

	void scan() {
		// Views follow the constructor's order, which differs from the layout: wallpapers come
		// before GIFs, and profile photos before voice notes.
		scanTask = new WhatsAppCategoryScanTask(this, imagesView, audioView, videoView, wallpapersView, gifsView, documentsView,
				profilePhotosView, voiceNotesView);
		// A fresh task for each scan, since an AsyncTask executes only once.
		scanTask.execute();
	}

	@Override
	public void onClick(View view) {
		ScanResult results = scanTask.results;
		switch (view.getId()) {
		case R.id.whatsapp_images:
			// The third argument picks the two-page screen; voice notes, wallpapers and profile
			// photos go to the single-tab screen.
			openCategory(results.imageItems, R.string.picture, true);
			break;
		case R.id.whatsapp_audio:
			openCategory(results.audioItems, R.string.audio, true);
			break;
		case R.id.whatsapp_video:
			openCategory(results.videoItems, R.string.video, true);
			break;
		case R.id.whatsapp_gifs:
			openCategory(results.gifItems, R.string.animated_gifs, true);
			break;
		case R.id.whatsapp_documents:
			openCategory(results.documentItems, R.string.document, true);
			break;
		case R.id.whatsapp_voice_notes:
			openCategory(results.voiceNoteItems, R.string.voice_notes, false);
			break;
		case R.id.whatsapp_wallpapers:
			openCategory(results.wallpaperItems, R.string.wallpapers, false);
			break;
		case R.id.whatsapp_profile_photos:
			openCategory(results.profilePhotoItems, R.string.profile_photos, false);
			break;
		}
	}

	private void openCategory(List<?> files, int titleRes, boolean withSent) {
		// Every category uses the same key, so each tap overwrites the previously saved list
		// before the screen reads it.
		SystemHelper.saveObject(this, CATEGORY_KEY, files);
		// Request code 1 is not checked when the result arrives; only resultCode matters.
		startActivityForResult(openIntent(this, withSent ? WhatsAppMediaContent.class
				: WhatsAppMediaContentSingleTab.class, CATEGORY_KEY, titleRes), 1);
	}

	static Intent openIntent(Context context, Class<?> screen, String key, int titleRes) {
		// The list screen receives the storage key and the resolved title text, not the resource
		// id.
		return new Intent(context, screen).putExtra("key", key).putExtra("title", context.getString(titleRes));
	}

	/**
	 * A list screen answers RESULT_OK once it has deleted files, and the counts are taken again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			scan();
		}
	}

	/**
	 * The files saved under key, or none when nothing is saved there.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<Object> loadCategory(Context context, String key) {
		try {
			// Copied into a new ArrayList. A null or wrongly typed saved object throws inside the
			// try and yields an empty list.
			return new ArrayList<Object>((List<Object>) SystemHelper.loadObject(key, context));
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<Object>();
		}
	}

	/**
	 * Shows a message dialog with OK and Cancel buttons (R.id.ok_btn, R.id.cancel_btn), whose
	 * listeners the caller sets.
	 */
	static AlertDialog showMessage(Activity activity, String message) {
		// Inflated without a parent, because the dialog supplies its own container.
		View view = activity.getLayoutInflater().inflate(R.layout.whatsapp_message_dialog, null);
		((TextView) view.findViewById(R.id.msg)).setText(message);
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(view);
		// Not cancelable, so only the caller's button listeners close it.
		dialog.setCancelable(false);
		// Shown before returning, so that R.id.ok_btn and R.id.cancel_btn can be found in the
		// dialog, as showDeleted does.
		dialog.show();
		return dialog;
	}

	/**
	 * The result of a delete: "Deleted: N files, size", with its OK button left to the caller.
	 */
	static AlertDialog showDeleted(Activity activity, List<Object> deleted) {
		long bytes = 0;
		for (Object file : deleted) {
			// Summed with the adapter's helper, so FileItem and ScanItem entries both count: files
			// of 1, 2 and 4 MB give 7 MB.
			bytes += WhatsAppAdapter.sizeOf(file);
		}
		AlertDialog dialog = showMessage(activity, activity.getString(R.string.whatsapp_deleted,
				countText(activity, deleted.size(), bytes)));
		// Only OK stays visible.
		dialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
		return dialog;
	}

	static String countText(Context context, int count, long bytes) {
		// Both placeholders in the translated string become %s before formatting: count 3 and
		// 7340032 bytes fill them with "3" and the localized size.
		return String.format(context.getString(R.string.deletenow_singlefile)
				.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
				.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"), count + "",
				SystemOptimizerUtils.formatBytesLocalized(context, bytes));
	}
}
