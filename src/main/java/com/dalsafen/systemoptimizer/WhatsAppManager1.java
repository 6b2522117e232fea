/*
 * Counts the WhatsApp pictures, audio and video, opens a category's file list when its row is
 * tapped, and rescans when that list reports a change. onCreate wires the three category rows to
 * onClick and the refresh view to ManagerToggleListener. It then refreshes the storage list and
 * runs the first scan through refreshList. Each list is started for a result, so onActivityResult
 * can rescan after files were deleted there.
 */
package com.dalsafen.systemoptimizer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.media.WhatsAppFolderScanTask;

/**
 * The three-category WhatsApp view: WhatsAppFolderScanTask counts the pictures, audio and video anywhere
 * under /WhatsApp and saves them; a tap on one opens its files, and the refresh button scans again.
 */
public class WhatsAppManager1 extends BaseActivity implements View.OnClickListener {
	/**
	 * The refresh view and its spin are kept as fields, so code holding this activity can reach
	 * them after onCreate.
	 */
	View toggleView;
	Animation toggleAnimation;
	TextView imagesView, audioView, videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsapp_manager1);
		setHeaderColor(SystemOptimizerUtils.getHeaderColor());
		setHeaderTitle(getString(R.string.whatsapp_cleaner), true, "#ffffff");
		imagesView = (TextView) findViewById(R.id.images_count);
		audioView = (TextView) findViewById(R.id.audio_count);
		videoView = (TextView) findViewById(R.id.video_count);
		findViewById(R.id.whatsapp_images).setOnClickListener(this);
		findViewById(R.id.whatsapp_audio).setOnClickListener(this);
		findViewById(R.id.whatsapp_video).setOnClickListener(this);
		toggleView = findViewById(R.id.refresh);
		// Pivots of 0.5 relative to the view itself turn it around its own centre, one full turn
		// from 0 to 360 degrees, lasting 1000 ms as set below.
		toggleAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		toggleAnimation.setDuration(1000);
		toggleView.setOnClickListener(new ManagerToggleListener(this));
		// Called before refreshList, so the storage list is refreshed ahead of the first scan.
		SystemOptimizerUtils.refreshStorageList(this);
		refreshList();
	}

	void refreshList() {
		// A new task is built on every refresh because an AsyncTask instance can run only once; it
		// gets the three count views to fill.
		new WhatsAppFolderScanTask(this, imagesView, audioView, videoView).execute();
	}

	/**
	 * Opens the files that the scan saved for the category.
	 */
	@Override
	public void onClick(View view) {
		// Any view other than the images or audio row falls through to video, so only the three
		// category rows may share this listener.
		if (view.getId() == R.id.whatsapp_images) {
			// All three categories use request code 1; onActivityResult does not check it and
			// rescans on any RESULT_OK.
			startActivityForResult(WhatsAppManager.openIntent(this, WhatsAppMediaContentSingleTab.class, "WhatsAppImage", R.string.picture), 1);
		} else if (view.getId() == R.id.whatsapp_audio) {
			startActivityForResult(WhatsAppManager.openIntent(this, WhatsAppMediaContentSingleTab.class, "WhatsAppAudio", R.string.audio), 1);
		} else {
			startActivityForResult(WhatsAppManager.openIntent(this, WhatsAppMediaContentSingleTab.class, "WhatsAppVideo", R.string.video), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The single-tab list sets RESULT_OK after a delete, so a return with no delete skips the
		// rescan.
		if (resultCode == RESULT_OK) {
			refreshList();
		}
	}
}
