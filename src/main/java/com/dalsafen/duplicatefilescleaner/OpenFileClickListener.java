package com.dalsafen.duplicatefilescleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLEncoder;

class OpenFileClickListener implements View.OnClickListener {
	
	final FileListAdapter adapter;
	private final FileItem item;
	
	OpenFileClickListener(final FileListAdapter adapter, final FileItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(final View v) {
		try {
			File file = new File(item.getPath());
			String newType = null;
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// The name is URL-encoded with spaces turned into %20 so that getFileExtensionFromUrl
			// can parse names with spaces; the extension is lowercased to match the MIME table.
			String ext = MimeTypeMap.getFileExtensionFromUrl(URLEncoder.encode(file.getName(), "UTF-16").replace("+", "%20")).toLowerCase();
			newType = mime.getMimeTypeFromExtension(ext);
			if (newType == null)
				newType = "*/*";
			Uri newUri = Uri.parse("www.google.com");
			Intent newIntent = new Intent(Intent.ACTION_VIEW, newUri);
			newIntent.setDataAndType(Uri.fromFile(file), newType);
			adapter.context.startActivity(newIntent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
