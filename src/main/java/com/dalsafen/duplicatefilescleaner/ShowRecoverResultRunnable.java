/*
 * Builds the result dialog after recovery, running on the UI thread. It first detaches the
 * fragment's list adapter and reloads the list, then inflates a custom layout into a
 * non-cancelable AlertDialog. The text depends on the fragment's freedBytes: a nonzero value shows
 * the formatted amount of space saved, and zero shows a not-deleted title and message. The details
 * button hands control to ResultDialogButtonListener, which closes the dialog.
 */
package com.dalsafen.duplicatefilescleaner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class ShowRecoverResultRunnable implements Runnable {
	
	final RecoverFilesTask task;
	
	ShowRecoverResultRunnable(final RecoverFilesTask task) {
		this.task = task;
	}

	
	@SuppressLint("InflateParams")
	@Override
	public void run() {
		task.fragment.listView.setAdapter(null);
		task.fragment.reloadList();
		LayoutInflater inflater = task.fragment.getActivity().getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.app_uninstall_space_alert, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(task.fragment.getActivity());
		AlertDialog dialog = builder.create();
		dialog.setView(dialoglayout);
		// Because the dialog is not cancelable, back presses cannot close it and the details
		// button is the way out.
		dialog.setCancelable(false);
		dialog.show();
		((LinearLayout) dialoglayout.findViewById(R.id.app_name)).setBackgroundColor(task.fragment.getResources().getColor(R.color.header_color));
		TextView sizeText = (TextView) dialoglayout.findViewById(R.id.size_txt);
		TextView titleText = (TextView) dialoglayout.findViewById(R.id.msg);
		TextView freedText = (TextView) dialoglayout.findViewById(R.id.textspacefree);
		Button details = (Button) dialoglayout.findViewById(R.id.details);
		
		if (task.fragment.freedBytes != 0) {
			titleText.setText(task.fragment.getResources().getString(R.string.app_manager_mb_saved_space));
			sizeText.setText(SystemOptimizerUtils.formatFileSize(task.fragment.freedBytes) + " ");
			// The translated string holds a placeholder token, which is swapped for %s so that
			// String.format can insert the size wrapped in a green font tag; Html.fromHtml then
			// renders that markup.
			freedText.setText(Html.fromHtml(String.format(task.fragment.getResources().getString(R.string.storagedelete_alert).replace("SIZE_OF_SPACE_DO_NOT_TRANSLATE", "%s"),
					"<font color='#4DAA0F'>" + SystemOptimizerUtils.formatFileSize(task.fragment.freedBytes) + "</font>")));
		} else {
			titleText.setText(task.fragment.getResources().getString(R.string.app_manager_notdeletedtittle));
			sizeText.setText("");
			freedText.setText(task.fragment.getResources().getString(R.string.app_manager_space_notdeleted));
		}
		
		details.setOnClickListener(new ResultDialogButtonListener(this, dialog));
	}
}
