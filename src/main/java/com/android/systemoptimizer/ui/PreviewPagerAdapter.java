/*
 * Supplies full-screen image pages to a ViewPager, one per ScanItem, using each item's name field
 * as a file path. Each page is inflated from image_fullscreen_preview and filled by an ImageLoader
 * when the file exists.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanItem;
import com.dalsafen.media.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter
{
	final GalleryAdapter preview;
	private Context context;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private ArrayList<ScanItem> files;
	private int maxWidth = 400, maxHeight = 400;
	//constructor of preview page adapter
	public PreviewPagerAdapter(GalleryAdapter preview, Context context, ArrayList files) 
	{
		this.preview = preview;
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount()
	{
		return files.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == ((View) object);
	}

	@Override
	public int getItemPosition(Object object) {

		// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so pages
		// for removed or changed files are not kept.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.image_fullscreen_preview, container, false);
		ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.image_preview);

		// A missing file leaves the page with an empty image view.
		if(new File(files.get(position).name).exists())
		{
			// A new loader is created for every page; the field holds only the most recent one.
			imageLoader = new ImageLoader();
			imageLoader.display(context, files.get(position).name, imgDisplay, true);
		}
		container.addView(viewLayout);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
