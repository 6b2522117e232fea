/*
 * Drives a grid of image files held as ScanItem records: each cell shows a Picasso thumbnail and a
 * checkbox that mirrors the item's enabled flag. Taps and long presses go to ItemClickListener and
 * ItemLongClickListener. They toggle enabled, maintain the static selectedPositions, and refresh
 * the select-all box and bottom labels via updateSelection and countSelected. A tap with nothing
 * selected opens a full-screen ViewPager slideshow over the same list, which PageChangeListener
 * keeps in step; its delete button passes currentPosition to photoListener.
 */
package com.android.systemoptimizer.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("InflateParams")
public class GalleryAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater inflater;
	private com.dalsafen.systemoptimizer.photo.ItemClickListener photoListener;
	private android.widget.ImageButton backButton;
	private android.widget.ImageView deleteButton;
	private android.widget.ImageView shareButton;
	private ViewPager viewPager;
	private android.widget.TextView titleView, fileNameView, fileSizeView,
			filePathView, lastModifiedView;
	/**
	 * Static, so it holds the pager adapter of the last slideshow opened; onClick refreshes it
	 * after a delete.
	 */
	public static PreviewPagerAdapter slideAdapter;

	ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	private int cpuCount;

	public ArrayList<ScanItem> items = new ArrayList<ScanItem>();

	Context context;
	CheckBox selectAllBox;
	boolean selectionMode;
	TextView bottomLabel;
	TextView bottomLabelAlt;
	android.support.v4.app.FragmentManager host;
	/**
	 * Static and shared by every adapter; the click listeners add and drop grid positions here and
	 * the constructor empties it.
	 */
	public static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	/**
	 * Written only by updateSelection, which recomputes both from the enabled flags.
	 */
	long  selectedSize = 0;
	public long  selectedCount = 0;

	com.dalsafen.systemoptimizer.photo.BooleanCallback selectionListener;

	private int thumbWidth = 150;
	private int thumbHeight = 150;

	/**
	 * Set only by PageChangeListener while the pager scrolls; onClick hands it to photoListener.
	 */
	public int currentPosition;

	/**
	 * Leaves inflater and context null with an empty items list, so getCount is 0.
	 */
	public GalleryAdapter() {

	}

	// Constructor
	public GalleryAdapter(Context c, ArrayList<ScanItem> items,
			CheckBox _selectAllBox, TextView _bottomLabel, TextView _bottomLabelAlt,
			android.support.v4.app.FragmentManager host,
			com.dalsafen.systemoptimizer.photo.ItemClickListener _photoListener,
			com.dalsafen.systemoptimizer.photo.BooleanCallback _selectionListener) {

		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = c;
		this.items = items;
		this.selectAllBox = _selectAllBox;
		this.bottomLabel = _bottomLabel;
		this.bottomLabelAlt = _bottomLabelAlt;
		this.host = host;
		this.photoListener = _photoListener;
		this.selectionListener = _selectionListener;

		selectedPositions.clear();

		cpuCount = com.android.systemoptimizer.listeners.SystemOptimizerUtils.cpuCount;

		// More than two cores gets larger thumbnails, e.g. 4 cores gives 200 by 200 and 2 cores
		// gives 150 by 150.
		if (cpuCount > 2) {
			thumbWidth = 200;
			thumbHeight = 200;
		} else {
			thumbWidth = 150;
			thumbHeight = 150;
		}

		// The list is kept by reference, so this clears enabled on the caller's ScanItem objects
		// and the grid starts unchecked.
		clearSelection();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.galleryitem, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbImage);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.itemCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rewritten on every bind because the listeners find the item by checkbox id, and a
		// recycled cell still carries its old position.
		holder.checkBox.setId(position);
		holder.thumbnail.setId(position);

		holder.checkBox.setOnClickListener(new ItemClickListener(this,
				position, holder));
		holder.checkBox
				.setOnLongClickListener(new ItemLongClickListener(this, position,
						holder));

		com.android.systemoptimizer.listeners.SystemOptimizerUtils
				.logDebug("ASO position = " + position);
		com.android.systemoptimizer.listeners.SystemOptimizerUtils
				.logDebug("ASO  File path = " + items.get(position).name);

		// Shows the ic_launcher drawable while loading and center-crops to the thumbnail size; on
		// failure ThumbnailCallback tries other sources.
		Picasso.with(context)
				.load(new File(items.get(position).name))
				.placeholder(R.drawable.ic_launcher)
				.resize(thumbWidth, thumbHeight).centerCrop()
				.into(holder.thumbnail, new ThumbnailCallback(this, position, holder));

		// Checked state and background both follow enabled, so a recycled cell loses the look of
		// its previous item.
		holder.checkBox.setChecked(items.get(position).enabled);

		if (items.get(position).enabled) {
			holder.checkBox.setBackground(context.getResources().getDrawable(
					R.drawable.check_box));
		} else {
			holder.checkBox.setBackground(null);
		}
		holder.position = position;

		convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));

		return convertView;
	}

	public int countSelected(ArrayList<ScanItem> items) {
		int count = 0;

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).enabled) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Resets and recomputes both totals: enabled items of 1000 and 2500 bytes plus an unchecked
	 * 400-byte one give count 2 and size 3500. Callers compare the returned count with
	 * items.size() for the select-all box.
	 */
	long updateSelection(ArrayList<ScanItem> items) {
		selectedCount = 0;
		selectedSize  = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).enabled) {
				selectedCount++;
				selectedSize += items.get(i).size;
			}
		}
	
		return selectedCount;
	}

	private void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).enabled = false;
		}
	}

	/**
	 * Each call builds a new title-less dialog and overwrites the view fields, so showPageInfo and
	 * onClick act on the last dialog opened.
	 */
	final void showSlideShow(int pos, Context con,
			final ArrayList<ScanItem> items) {

		View view = inflater.inflate(R.layout.activity_slide_show, null);

		RelativeLayout rl = ((RelativeLayout) view.findViewById(R.id.rl));

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		titleView = (TextView) view.findViewById(R.id.title);
		fileNameView = (TextView) view.findViewById(R.id.file_name);
		fileSizeView = (TextView) view.findViewById(R.id.file_size);
		filePathView = (TextView) view.findViewById(R.id.file_path);
		backButton = (ImageButton) view.findViewById(R.id.img_btn_back);
		lastModifiedView = (TextView) view.findViewById(R.id.file_last_modified);
		deleteButton = (ImageView) view.findViewById(R.id.image_view_delete);
		shareButton = (ImageView) view.findViewById(R.id.image_view_share);

		final Dialog dialog = new Dialog(con,
				android.R.style.Theme_Light);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		rl.setBackgroundColor(con.getResources().getColor(R.color.header_color));
		// Set before showPage so setCurrentItem has pages to move to.
		slideAdapter = new PreviewPagerAdapter(this, con, items);
		viewPager.setAdapter(slideAdapter);

		viewPager.addOnPageChangeListener(pageListener);

		showPage(pos);

		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(new PreviewDismissListener(this, dialog));
		shareButton.setOnClickListener(new ShareClickListener(this, items, con));
		dialog.show();
	}

	/**
	 * Jumps without smooth scrolling and fills the details for pos; currentPosition is left
	 * unchanged here.
	 */
	private void showPage(int pos) {
		viewPager.setCurrentItem(pos, false);
		showPageInfo(pos);
	}

	void showPageInfo(int pos) {
		// One-based for display: pos 2 of ten items reads 3 of 10.
		titleView.setText((pos + 1) + " of " + items.size());
		ScanItem item = items.get(pos);
		// File.lastModified gives 0 for a missing file, which shows as the start of the epoch.
		Date lastModDate = new Date(new File(item.name).lastModified());

		// Set the file name
		String title = "<font color=#ff7800" + "><b>"
				+ context.getResources().getString(R.string.filename) + "</font></b>"
				+ " <font color=#535353" + ">" + item.name
				.substring(item.name.lastIndexOf("/") + 1, item.name.length()) + "</font>";
		// The name is the text after the last slash, so /sdcard/a/b.jpg shows b.jpg and a name
		// without a slash shows whole.
		fileNameView.setText(Html.fromHtml(title));

		// Set the file path
		title = "<font color=#ff7800" + "><b>"
				+ context.getResources().getString(R.string.filepath)
				+ "</font></b>" + " <font color=#535353" + ">"
				+ item.name + "</font>";
		filePathView.setText(Html.fromHtml(title));

		// Set the file size
		title = "<font color=#ff7800" + "><b>"
				+ context.getResources().getString(R.string.filesize) + "</font></b>"
				+ " <font color=#535353" + ">"
				+ com.android.systemoptimizer.listeners.SystemOptimizerUtils.formatBytesLocalized(
						context, item.size) + "</font>";
		fileSizeView.setText(Html.fromHtml(title));

		// Set the last modified date
		title = "<font color=#ff7800" + "><b>"
				+ context.getResources().getString(R.string.lastmodifydate)
				+ "</font></b>" + " <font color=#535353" + ">"
				+ lastModDate.toLocaleString() + "</font>";
		lastModifiedView.setText(Html.fromHtml(title));
	}

	/**
	 * Finds the first external image whose DATA column equals path and returns its micro
	 * thumbnail, or null when there is no cursor or no row.
	 */
	public Bitmap findThumbnail(ContentResolver cr, String path) {

		String[] projection = { MediaStore.Images.Media._ID };

		// Base URI of the external images in the media store.
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// Look up the image id by its file path.
		Cursor cur = cr.query(images, projection,
				MediaStore.Images.ImageColumns.DATA + "=?", new String[] { path }, null);
		if (cur != null && cur.moveToFirst()) {
			int image_id = cur.getInt(cur
					.getColumnIndex(MediaStore.Images.Media._ID));
			// Closed once the id is read; the else branch closes a cursor that has no row.
			cur.close();
			Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr,
					image_id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
			return bitmap;
		}else if (cur != null)
		{
			cur.close();
		}
		return null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.image_view_delete:

			if (photoListener != null) {
				photoListener.onItemClick(v, currentPosition);
			}

			// Runs even without a listener, so the pager always redraws from items.
			slideAdapter.notifyDataSetChanged();

			break;		
		}

	}

}
