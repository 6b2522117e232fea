/*
 * Shows one row per FileItem in a RecyclerView: name, path, the item's getHash text, a checkbox
 * for its selected flag, and a thumbnail picked by fileType. onCreateViewHolder inflates list_row,
 * and onBindViewHolder fills the row. It also attaches new checkbox, click and long-click listener
 * objects, each holding this adapter and the row's item. Video thumbnails go through one static
 * Picasso instance that has the video request handler registered. Images use Picasso's default
 * singleton, and audio, documents and other files get fixed icons. getVideoThumbnail keeps
 * extracted video frames in a per-adapter map keyed by path.
 */
package com.dalsafen.duplicatefilescleaner;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.VideoThumbnailRequestHandler;
import com.android.systemoptimizer.util.FileTypeChecker;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class FileListAdapter extends RecyclerView.Adapter<FileViewHolder> {
	private ArrayList<FileItem> files;
	Context context;
	VideoThumbnailRequestHandler videoRequestHandler;
	/**
	 * Static, so it is built once by the first adapter and reused by every later one, even across
	 * contexts.
	 */
	static Picasso picasso;
	/**
	 * 50 px is kept only when computeThumbSize finds no matching density, for example at 160 or
	 * 320 dpi.
	 */
	int fileType, thumbSize=50;
	SelectionListener listener;
	/**
	 * Grows without eviction, and a null frame is stored as well, so a path that failed once is
	 * not retried.
	 */
	HashMap<String, Bitmap> thumbCache = new HashMap<String, Bitmap>();
	@Override
	public void onBindViewHolder(FileViewHolder holder, int position) {
		bindFileRow(holder, position);
	}

	@Override
	public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createRow(parent, viewType);
	}
	/**
	 * The first adapter builds the one Picasso instance that all adapters share, with the video
	 * handler registered, so video URIs with that scheme can be loaded.
	 */
	public FileListAdapter(Context con, ArrayList<FileItem> files, int fileType, SelectionListener listener){
		this.files = files;
		context = con;
		this.fileType = fileType;
		this.listener = listener;
		computeThumbSize();
		 videoRequestHandler = new VideoThumbnailRequestHandler();
		 if (picasso == null) picasso = new Picasso.Builder(con.getApplicationContext())
	     .addRequestHandler(videoRequestHandler)
	     .build();
	}
	

	@SuppressLint("InflateParams")
	public  FileViewHolder createRow(ViewGroup parent, int viewType) {
		FileViewHolder holder;
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_row, parent, false);
		holder = new FileViewHolder(this, view);
		return holder;
	}

	public void bindFileRow(FileViewHolder holder, int position) {
		FileItem item = files.get(position);
		
		holder.fileName.setText(item.getName());
		holder.filePath.setText(item.getPath());
		holder.fileSize.setText(item.getHash());
		
		// Both states are set because views are recycled, and a reused row would otherwise keep
		// the previous item's check mark.
		if (item.getSelected() == true) {
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		// Listeners are replaced on every bind so that a recycled view refers to the item now
		// shown, not the one it held before.
		setCheckBoxClick(holder, position, item, context);
		loadThumbnail(holder, position, item);
		setRowClick(holder, position, item);
		setRowLongClick(holder, position, item);
	}

	/**
	 * Checks run in order against DENSITY_XXHIGH (480), XXXHIGH (640) and HIGH (240): 480 or 640
	 * gives 150, 240 gives 100, above 640 gives 200, and other values above 360 give 120 (for
	 * example 420 or 560 dpi).
	 */
	private void computeThumbSize() {
		if (SystemOptimizerUtils.getDensityDpi(context) == DisplayMetrics.DENSITY_XXHIGH
				|| SystemOptimizerUtils.getDensityDpi(context) == DisplayMetrics.DENSITY_XXXHIGH) {
			thumbSize = 150;
		} else if (SystemOptimizerUtils.getDensityDpi(context) == DisplayMetrics.DENSITY_HIGH) {
			thumbSize = 100;
		}
		else if (SystemOptimizerUtils.getDensityDpi(context) > DisplayMetrics.DENSITY_XXXHIGH){
			thumbSize = 200;
		}
		else if (SystemOptimizerUtils.getDensityDpi(context) > 360){
			thumbSize = 120;
		}
	}

	private void setRowLongClick(FileViewHolder holder, int position,
								 final FileItem item) {
		holder.detailLayout.setOnLongClickListener(new RowLongClickListener(this, item));
	}
	public void shareFile(FileItem item){
		Intent share = new Intent(Intent.ACTION_SEND);
		Uri fileUri = Uri.fromFile(new File(item.getPath()));
		// 1 shares as audio, 2 as video, 3 as image/jpeg, and every other fileType by the type of
		// the file's extension.
		if(fileType == 1){
			share.setType("audio/*");
		}
		else if(fileType == 2){
			share.setType("video/*");
		}
		else if(fileType == 3){
			share.setType("image/jpeg");
		}
		else{
			String mimeType = getMimeType(fileUri.toString().toLowerCase());
			share.setType(mimeType == null ? "*/*" : mimeType);
		}
		share.putExtra(Intent.EXTRA_STREAM, fileUri);
		context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.sharevia_alert)));
	}

	void refreshView() {
		notifyDataSetChanged();
	}

	private void setRowClick(FileViewHolder holder, int position,
			final FileItem item) {
		holder.detailLayout.setOnClickListener(new OpenFileClickListener(this, item));
		
	}

	private void setCheckBoxClick(FileViewHolder holder, int position,
			FileItem item, Context con) {
		holder.checkBox.setOnClickListener(new SelectItemClickListener(this, item, position, con));
	}
	/**
	 * Counts the selected files in the group that ScanCache.filesByName holds under groupName. The
	 * result is false only when exactly all but one are selected, for example 2 of 3. With 1 or 3
	 * of 3 selected it returns true. The group must be present in the map, since the list is used
	 * without a null check.
	 */
	boolean isGroupPartiallyChecked(String groupName){
		int checkedCount=0;
		ScanCache dataStore = ScanCache.getInstance();
		ArrayList<FileItem> files = dataStore.filesByName.get(groupName);
		for(int i=0; i<files.size(); i++){
			if(files.get(i).getSelected()){
				checkedCount++;
			}
		}
		if((checkedCount+1) != files.size()){
			return true;
		}
		else{
			return false;
		}
	}

	@SuppressLint("DefaultLocale") private void loadThumbnail(
			final FileViewHolder holder, int position, final FileItem item) {
		// fileType 1 means audio, 2 video, 3 image and 4 document; 0 picks the thumbnail from the
		// file name's MIME type.
		if (fileType == 1) {
			holder.thumbnail.setImageResource(R.drawable.scanresult_music_icon);
		} 
		else if (fileType == 2) {
			try{	
				// The scheme prefix makes Picasso send the request to videoRequestHandler. The
				// frame is center-cropped to a thumbSize square, and the placeholder shows until
				// it loads.
				picasso.load(videoRequestHandler.scheme + ":" + item.getPath()).placeholder(R.drawable.scanresult_video_icon)
							.resize(thumbSize, thumbSize).centerCrop()
							.into(holder.thumbnail, new VideoThumbCallback(this, item, holder));
			}
			catch(Exception e){
				e.printStackTrace();
				// If building the request throws, the static video icon is shown instead.
				holder.thumbnail.setImageResource(R.drawable.scanresult_video_icon);
			}
		} 
		else if (fileType == 3) {
			try{
				// Images use Picasso's default singleton; only video needs the instance with the
				// video handler.
				Picasso.with(context)
						.load(new File(item.getPath()))
						.placeholder(R.drawable.scanresult_image_icon)
						.resize(thumbSize, thumbSize).centerCrop()
						.into(holder.thumbnail, new ImageThumbCallback(this, position, item, holder));
			}
			catch(Exception e){
				e.printStackTrace();
			}

		} 
		else if (fileType == 4) {
			holder.thumbnail
			.setImageResource(R.drawable.scanresult_document_icon);
		}
		else if(fileType == 0){
			if(item.getName().contains(".")){
				try{
					// URLEncoder leaves letters, digits and '.' unchanged, so the extension
					// survives while spaces become %20 instead of '+'.
					String mimeType = getMimeType(URLEncoder
							.encode(item.getName(), "UTF-16")
							.replace("+", "%20").toLowerCase());
					if(mimeType == null){
						mimeType="*/*";
					}
					if(mimeType.contains("audio")){
						holder.thumbnail.setImageResource(R.drawable.scanresult_music_icon);
					}
					else if(mimeType.contains("video")){
						try{	
							picasso.load(videoRequestHandler.scheme + ":" + item.getPath()).placeholder(R.drawable.scanresult_video_icon)
										.resize(thumbSize, thumbSize).centerCrop()
										.into(holder.thumbnail, new VideoThumbFallbackCallback(this, item, holder));
						}
						catch(Exception e){
							e.printStackTrace();
							holder.thumbnail.setImageResource(R.drawable.scanresult_video_icon);
						}
					}
					else if(mimeType.contains("image")){
						Picasso.with(context)
								.load(new File(item.getPath()))
								.placeholder(R.drawable.scanresult_image_icon)
								.resize(thumbSize, thumbSize).centerCrop()
								.into(holder.thumbnail, new ImageThumbLoggingCallback(this, position, item, holder));
					}
					else{
						FileTypeChecker typeChecker = new FileTypeChecker();
						if (typeChecker.isDocument(new File(item.getName()))) {
							holder.thumbnail
							.setImageResource(R.drawable.scanresult_document_icon);
						}
						else{
							holder.thumbnail
							.setImageResource(R.drawable.scanresult_otherfiles_icon);
						}
					}
				}
				catch(Exception e){
					// On failure the thumbnail keeps whatever image the recycled view already
					// showed.
					e.printStackTrace();
				}
			}
			else{
				// A name with no '.' has no extension to look up.
				holder.thumbnail
				.setImageResource(R.drawable.document_file);
			}
		}
	}
	Bitmap getVideoThumbnail(String path){
		Bitmap ret;
		if (thumbCache.containsKey(path)) {
			ret =  thumbCache.get(path);
		} else {
			// MINI_KIND asks for the larger of the platform's two video thumbnail sizes.
			ret = ThumbnailUtils.createVideoThumbnail(path,
			        MediaStore.Video.Thumbnails.MINI_KIND);
			thumbCache.put(path, ret);
		}
		return ret;
	}
	@Override
	public int getItemCount() {
		// A null list is shown as an empty list.
		int size = 0;
		if(files != null){
			size = files.size();
		}
		return size;
	}
	/**
	 * Looks up the MediaStore row whose DATA column equals imagePath and asks for its MICRO_KIND
	 * thumbnail. It returns null when the file is not indexed. The cursor is closed on both paths.
	 */
	public static Bitmap getImageThumbnail(ContentResolver resolver,
			  String imagePath) {
		Bitmap thumbnail = null;
		int ACCESSMETHOD = MediaStore.Images.Thumbnails.MICRO_KIND;
			  Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			    new String[] { MediaStore.Images.Media._ID },
			    MediaStore.Images.Media.DATA + "=?",
			    new String[] { imagePath },
			    null);
			  if (cursor != null && cursor.moveToFirst()) {
			    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			    cursor.close();
			    thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver,
			      id,
			      ACCESSMETHOD,
			      null);
			  } else if (cursor != null) {
			    cursor.close();
			  }
			  return thumbnail;
			}
	/**
	 * Returns null when MimeTypeMap has no type for the URL's extension.
	 */
	public static String getMimeType(String url) {
		  String type = null;
		  String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		  if (extension != null) {
		    MimeTypeMap mime = MimeTypeMap.getSingleton();
		    type = mime.getMimeTypeFromExtension(extension);
		  }
		  return type;
		}

	

}
