/*
 * List adapter over WhatsApp media entries, each wrapped in a CheckableItem that carries a checked
 * flag. selectedCount and selectedSize follow the checked set and are reported through
 * SelectionListener. setAllChecked and the per-row ItemCheckListener change that set. getView
 * binds each row through a FileViewHolder and picks a thumbnail or icon by MIME type, and
 * deleteSelected removes checked files from disk and returns those that went.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of WhatsApp media files with a check box each. An entry is a util.FileItem (audio, video,
 * documents, voice notes) or a wrapper.ScanItem (pictures, GIFs, wallpapers, profile photos,
 * whose name holds the path and whose path holds the date). Files from a Sent folder start out
 * checked.
 */
public class WhatsAppAdapter extends BaseAdapter {
	/**
	 * Must be an Activity for showDetails, which casts it.
	 */
	Context context;
	List<CheckableItem> items;
	/**
	 * Number and total bytes of checked entries. The constructor seeds them from isSent, and
	 * setAllChecked recomputes them from scratch.
	 */
	int selectedCount;
	long selectedSize;
	SelectionListener selectionListener;
	/**
	 * Thumbnail edge in pixels, passed to Picasso's resize.
	 */
	int thumbSize = 100;

	public WhatsAppAdapter(Context context, List<Object> files, SelectionListener selectionListener) {
		this.context = context;
		this.selectionListener = selectionListener;
		items = new ArrayList<CheckableItem>();
		for (Object file : files) {
			// The initial checked flag comes from isSent: three files, one of them a 2 MB file
			// from Sent, start with selectedCount 1 and selectedSize 2 MB.
			items.add(new CheckableItem(this, file, isSent(file)));
			if (isSent(file)) {
				selectedCount++;
				selectedSize += sizeOf(file);
			}
		}
	}

	static boolean isSent(Object item) {
		// Anything that is not a ScanItem is cast to FileItem, so the list may hold only these two
		// types.
		return item instanceof ScanItem ? ((ScanItem) item).selected : ((FileItem) item).fromSent;
	}

	static String pathOf(Object item) {
		// The path used alike for delete, open, share, naming and MIME lookup.
		return item instanceof ScanItem ? ((ScanItem) item).name : ((FileItem) item).path;
	}

	static long sizeOf(Object item) {
		return item instanceof ScanItem ? ((ScanItem) item).size : ((FileItem) item).getSize();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position).item;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids do not stay with an entry when the list changes.
		return position;
	}

	/**
	 * The files of the list, checked or not; null or empty when the category has none.
	 */
	public List<Object> getFiles() {
		// A new list on each call, so the caller can change it without affecting the adapter.
		List<Object> files = new ArrayList<Object>();
		for (CheckableItem entry : items) {
			files.add(entry.item);
		}
		return files;
	}

	void setAllChecked(boolean checked) {
		// Counted again from zero rather than adjusted: unchecking all leaves 0 and 0, and
		// checking all sums every entry.
		selectedCount = 0;
		selectedSize = 0;
		for (CheckableItem entry : items) {
			entry.checked = checked;
			if (checked) {
				selectedCount++;
				selectedSize += sizeOf(entry.item);
			}
		}
		// Reports the totals first, then notifyDataSetChanged redraws the check boxes.
		selectionListener.onSelectionChanged(selectedCount, selectedSize);
		notifyDataSetChanged();
	}

	/**
	 * Deletes the checked files, going through the stored SD-card tree where a plain delete
	 * fails, and returns the entries that are gone. Runs on a worker thread.
	 */
	ArrayList<Object> deleteSelected() {
		ArrayList<Object> deleted = new ArrayList<Object>();
		for (CheckableItem entry : items) {
			// && short-circuits, so unchecked entries are never touched. A file whose delete fails
			// is left out of the result, and all entries stay in items.
			if (entry.checked && FileUtils.deleteFileOrDocument(new File(pathOf(entry.item)), context)) {
				deleted.add(entry.item);
			}
		}
		return deleted;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		// Inflates only when no recycled row is offered; otherwise the holder stored in the tag is
		// reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.whatsapp_file_row, parent, false);
			holder = new FileViewHolder(this, convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		Object item = items.get(position).item;
		String path = pathOf(item);
		// For a ScanItem the date text lives in path; a null date falls back to the file's
		// last-modified time.
		String date = item instanceof ScanItem ? ((ScanItem) item).path : ((FileItem) item).date;
		holder.filePath = path;
		holder.titleView.setText(new File(path).getName());
		holder.sizeView.setText(SystemOptimizerUtils.formatFileSize(sizeOf(item)));
		holder.dateView.setText(date != null ? date
				: SystemOptimizerUtils.formatDate(new File(path).lastModified(), "dd-MMM-yyyy hh:mm:ss a"));
		// Set on every bind, because a recycled row still shows the previous entry's check state.
		holder.checkBox.setChecked(items.get(position).checked);
		// New listeners on each bind capture this position and item, so a recycled row never acts
		// on its old entry.
		holder.checkBox.setOnClickListener(new ItemCheckListener(this, position, item));
		holder.mainLayout.setOnClickListener(new OpenFileClickListener(this, holder));
		holder.mainLayout.setOnLongClickListener(new ItemLongClickListener(this, holder));

		String mimeType = getMimeType(path);
		if (mimeType.startsWith("image") || mimeType.startsWith("video")) {
			// Picasso cannot decode a video, so ThumbnailCallback then builds a frame.
			Picasso.with(context).load(new File(path)).placeholder(R.drawable.home_scanpictures_icon)
					.resize(thumbSize, thumbSize).centerCrop()
					.into(holder.iconView, new ThumbnailCallback(this, path, holder));
		} else if (mimeType.startsWith("audio")) {
			holder.iconView.setImageResource(R.drawable.home_scanmusic_icon);
		} else {
			holder.iconView.setImageResource(R.drawable.home_scandocuments_icon);
		}
		return convertView;
	}

	/**
	 * Any type when the extension is missing or unknown.
	 */
	static String getMimeType(String path) {
		// Looks up the text after the last dot, lower-cased: "IMG.JPG" gives "jpg", and with no
		// dot lastIndexOf returns -1, so "notes" is looked up whole.
		String type = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
		return type == null ? "*/*" : type;
	}

	/**
	 * ThumbnailUtils returns null when no frame can be extracted.
	 */
	Bitmap loadThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread.
	 */
	void showDetails(FileViewHolder holder) {
		((Activity) context).runOnUiThread(new DetailsDialogRunnable(this, holder, holder.filePath));
	}

	void openFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
		try {
			// Any failure, such as no app handling the type, is logged and ignored.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void share(String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(getMimeType(path));
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		try {
			// The chooser lets the user pick the receiving app on each share.
			context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
