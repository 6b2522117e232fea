/*
 * Click listener that only dismisses the given preview dialog; it also keeps the GalleryAdapter it
 * was made for.
 */
package com.android.systemoptimizer.ui;

import android.app.Dialog;
import android.view.View;

//declare preview back listener
class PreviewDismissListener implements View.OnClickListener
{
	final GalleryAdapter preview;
	private final Dialog dialog;
	
	PreviewDismissListener(GalleryAdapter preview, Dialog dialog) 
	{
		this.preview = preview;
		this.dialog = dialog;
	}

	//back
	@Override
	public void onClick(View view)
	{ 
		dialog.dismiss();
	}
}
