package com.android.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

public class FileProgressDialog extends ProgressDialog {
	/**
	 * Holds the dialog from the latest createProgressDialog call. onStart resizes its own window
	 * while this is set.
	 */
	static FileProgressDialog currentDialog;
	ProgressBar progressBar;
	String fromName;
	String fromPath;
	String toName;
	String toPath;
	Context context;

	/**
	 * Builds an indeterminate dialog that the back key cannot cancel, so the caller must dismiss
	 * it.
	 */
	public static ProgressDialog createProgressDialog(Context context,
			String fromPath, String toPath, String fromName, String toName) {
		currentDialog = new FileProgressDialog(context,
				R.style.MyAlertDialogStyle, fromPath, toPath, fromName, toName);
		currentDialog.setIndeterminate(true);
		currentDialog.setCancelable(false);
		return currentDialog;
	}

	public FileProgressDialog(Context context, int theme, String fromPath,
			String toPath, String fromName, String toName) {
		super(context, theme);
		this.context = context;
		this.fromPath = fromPath;
		this.toPath = toPath;
		this.fromName = fromName;
		this.toName = toName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain all four text ids and progressBar2, because each lookup is used
		// without a null check.
		setContentView(R.layout.view_custom_progress_dialog);
		TextView fileNameTextView = (TextView) findViewById(R.id.txt_fromFileName);
		TextView filePathTextView = (TextView) findViewById(R.id.txt_fromFilePath);
		TextView fileNameToTextView = (TextView) findViewById(R.id.txt_toFileName);
		TextView filePathToTextView = (TextView) findViewById(R.id.txt_toFilePath);
		filePathTextView.setText(fromPath);
		filePathToTextView.setText(toPath);
		fileNameTextView.setText(fromName);
		fileNameToTextView.setText(toName);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		// Tints the spinner by multiplying the header colour over its drawable.
		progressBar.getIndeterminateDrawable().setColorFilter(
				context.getResources().getColor(R.color.header_color), PorterDuff.Mode.MULTIPLY);

	}

	@Override
	public void onStart() {
		super.onStart();
		if (currentDialog != null) {

			// Failures here are only logged, so the dialog still shows at its default size.
			try {
				Window window = getWindow();
				Display display = window.getWindowManager().getDefaultDisplay();
				final float scale = SystemOptimizerUtils.getDensityScale(context);
				 
				// Screen width minus 20 scaled units. On a 1080 px screen with scale 3, that is
				// 1020 px.
				window.setLayout(
						(int) (display.getWidth()-20*scale),
						WindowManager.LayoutParams.WRAP_CONTENT);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
