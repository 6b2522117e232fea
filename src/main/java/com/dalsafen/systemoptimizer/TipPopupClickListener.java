/*
 * Shows a tip dialog at the window's top right when the view it is attached to is clicked, using
 * the message given at construction. The pointer image is placed from the clicked view's window
 * coordinates and the stored offset.
 */
package com.dalsafen.systemoptimizer;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

class TipPopupClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final int offset;
	private final String message;
	TipPopupClickListener(BaseActivity activity, int offset, String message) {
		this.activity = activity;
		this.offset = offset;
		this.message = message;
	}
	@Override
	public void onClick(View v) {
		
		
		
		final Dialog dialog = new Dialog(activity);
		// requestFeature must come before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tips_alertdidalog);
		dialog.getWindow().setBackgroundDrawableResource(
				R.color.transpaent);

		

		// Animation, gravity and transparent background are set on the dialog's window before
		// show.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ThemeforAlertanimaton;
		TextView textMessage = (TextView) dialog
				.findViewById(R.id.tip_message_textview);

		dialog.getWindow().getAttributes().gravity = Gravity.TOP
				| Gravity.RIGHT;

		View imageview = dialog.findViewById(R.id.tips_pointer);

		int[] location = new int[2];
		v.getLocationInWindow(location);

		int x = location[0];
		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(40, 30);
		// The left margin is the view's x, and the right margin is its y plus the offset. Example:
		// a view at (600, 80) with offset 40 gives left 600 and right 120 on a 40 by 30 pixel
		// pointer.
		lp.setMargins(x, 0, y + this.offset, 0);
		imageview.setLayoutParams(lp);
		textMessage.setText(message);
		dialog.show();		

	}
}
