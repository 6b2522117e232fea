/*
 * Holds a gallery row's position, thumbnail and check box, together with the GalleryAdapter that
 * created it.
 */
package com.android.systemoptimizer.ui;

import android.widget.CheckBox;
import android.widget.ImageView;

class ViewHolder 
{

	/** The position of the item the row shows. */
	int position;
	
	/** The thumbnail. */
	ImageView thumbnail;
	
	/** The check box. */
	CheckBox checkBox;
	final  GalleryAdapter preview;
	ViewHolder(GalleryAdapter preview)
	{
		this.preview = preview;
	}

}
