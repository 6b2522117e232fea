/*
 * Builds and shows a file-details dialog for one row of a WhatsAppAdapter list. It inflates the
 * whatsapp_file_detail layout and shows it in a non-cancelable AlertDialog. It then fills four
 * labelled lines from the row's FileViewHolder text views and the given path, each line rendered
 * as HTML with a bold orange label and a grey value. The close button dismisses the dialog through
 * DetailsCloseListener. The share button passes the holder's filePath to the adapter through
 * ShareClickListener.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class DetailsDialogRunnable implements Runnable {
	private final FileViewHolder holder;
	final WhatsAppAdapter adapter;
	private final String path;

	DetailsDialogRunnable(WhatsAppAdapter adapter,
			FileViewHolder holder, String path) {
		this.adapter= adapter;

		this.holder = holder;
		this.path = path;
	}

	@Override
	@SuppressLint({ "RtlHardcoded", "InflateParams" }) public void run() {

		// adapter.context must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity) adapter.context)
				.getLayoutInflater();
		final View view = inflater.inflate(R.layout.whatsapp_file_detail, null);
		AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
		dialog.setView(view);
		// With cancel disabled, back presses and outside touches leave the dialog open; only the
		// close button wired below dismisses it.
		dialog.setCancelable(false);

		dialog.show();

		LinearLayout headerView=(LinearLayout)view.findViewById(R.id.app_name);
		headerView.setBackgroundColor(SystemOptimizerUtils.getHeaderColor());

		ImageView favImage = (ImageView) view.findViewById(R.id.file_logo);
		((TextView) view.findViewById(R.id.msg)).setText(adapter.context
				.getResources().getString(R.string.details));
		TextView filename = (TextView) view.findViewById(R.id.file_name);
		TextView filepath = (TextView) view.findViewById(R.id.filepath);
		TextView filesize = (TextView) view.findViewById(R.id.filesize);
		TextView filemodified = (TextView) view
				.findViewById(R.id.filemodified);
		Button closeButton = (Button) view.findViewById(R.id.details);
		Button shareButton = (Button) view.findViewById(R.id.share);
		filename.setGravity(Gravity.LEFT);
		filesize.setGravity(Gravity.LEFT);
		filepath.setGravity(Gravity.LEFT);
		filemodified.setGravity(Gravity.LEFT);
		// Label and value are joined into one HTML string. For example, a row titled photo.jpg
		// renders as the bold orange filename label followed by photo.jpg in grey.
		filename.setText(Html
				.fromHtml("<font color=#ff7800><b>"
						+ adapter.context.getResources().getString(
								R.string.filename) + "</font></b> "
						+ "<font color=#535353>"
						+ this.holder.titleView.getText().toString() + "</font>"));
		// This line shows the path passed to this runnable, not holder.filePath, which is what the
		// share button sends.
		filepath.setText(Html
				.fromHtml("<font color=#ff7800><b>"
						+ this.adapter.context.getResources().getString(
								R.string.filepath)
						+ "</font></b> "
						+ "<font color=#535353>"
						+ this.path + "</font>"));
		filesize.setText(Html
				.fromHtml("<font color=#ff7800><b>"
						+ adapter.context.getResources().getString(
								R.string.filesize) + "</font></b> "
						+ "<font color=#535353>"
						+ this.holder.sizeView.getText().toString() + "</font>"));
		// Only the date text is trimmed before it is displayed.
		filemodified.setText(Html
				.fromHtml("<font color=#ff7800><b>"
						+ adapter.  context.getResources().getString(
								R.string.lastmodifydate) + "</font></b> "
						+ "<font color=#535353>"
						+ this.holder.dateView.getText().toString().trim() + "</font>"));

		closeButton.setOnClickListener(new DetailsCloseListener(this, dialog));
		shareButton.setOnClickListener(new ShareClickListener(this, this.holder));
	}
}
