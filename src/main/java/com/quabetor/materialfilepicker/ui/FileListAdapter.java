/*
 * Binds one directory's FileItem rows to swipeable views and runs the per-row actions: rename,
 * share, details, unhide and zip. Each bind rebuilds the row's button and long-click listeners
 * around that row's File. Those listeners then call back into the protected methods here, which
 * show dialogs or run tasks. The context, preferences and typeface are static, so every adapter
 * instance shares whatever the most recent constructor set. The file list is held by reference and
 * handed out by getFiles, and callers such as FileActionCallback edit it directly before calling
 * notifyDataSetChanged.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.FileTypeChecker;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.quabetor.materialfilepicker.utils.FileInfo;
import com.quabetor.materialfilepicker.utils.FileItem;
import com.quabetor.materialfilepicker.utils.FileTypes;
import com.library.swipe.adapters.SwipeRecyclerAdapter;
import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Swipeable list of FileItem rows for one directory. Each row button gets a listener object
 * holding this adapter and that row's File. Zip, unhide and rename may first wait for storage
 * access, keeping the file in pendingFile meanwhile.
 */
public class FileListAdapter extends SwipeRecyclerAdapter<FileViewHolder> {
    /**
     * Static fields, overwritten by each new adapter, so all instances see the last constructed
     * adapter's values.
     */
    static AppPreferences preferences;
    static Context context;
    static Typeface typeface;
    /**
     * Passed to every view holder as it is created, so it must be set before holders exist to
     * reach them. unhideFile also calls it directly, which needs it to be non-null.
     */
    FileEventListener listener;
    /**
     * Position in the folder colour cycle. It advances on every folder bind, not per list
     * position, so a folder's colour depends on the order in which rows were bound.
     */
    int folderColorIndex = 0;
    /**
     * Holds the file whose zip, unhide or rename is waiting for storage access; ResumeActionTask
     * reads it once the access result arrives.
     */
    File pendingFile = null;
    DirectoryFragment fragment;
    /**
     * Held by reference, not copied; additions and removals made by other classes through getFiles
     * change what this adapter shows.
     */
    private List<FileItem> files;

    public FileListAdapter(Context context, List<FileItem> files, DirectoryFragment fragment) {
        this.files = files;
        // Assigns the static field, replacing the Context for every instance. The casts to
        // FilePickerActivity and Activity elsewhere require it to be that activity.
        this.context = context;
        this.fragment = fragment;
        preferences = new AppPreferences(this.context);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "RobotoCondensed-Regular.ttf");
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public FileItem getItem(int position) {
        return files.get(position);
    }

    public List<FileItem> getFiles() {
        return this.files;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // only used for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.freg_item_file, parent, false);
        return new FileViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, int position) {
        // A recycled holder still carries the previous row's listeners, so the actions and both
        // delete long-click listeners are rebuilt here for this row's file.
        File file = files.get(position).getFile();
        bindFileActions(fileViewHolder, file);
        FileInfo fileInfo = FileTypes.getFileType(file);
        fileViewHolder.nameView.setText(file.getName());
        fileViewHolder.descriptionView.setText(fileInfo.getDescription());
        if (file.isDirectory()) {
            // Folders get a cycling colour icon, while other files take the icon from their
            // FileTypes entry.
            cycleFolderIcon(fileViewHolder.iconView);
        } else {
            fileViewHolder.iconView.setImageResource(fileInfo.getIcon());
        }
        fileViewHolder.iconView.setOnLongClickListener(new IconDeleteLongClickListener(this, file));
        fileViewHolder.contentView.setOnLongClickListener(new RowDeleteLongClickListener(this, file));
        // Hands the bound row and its position to the swipe base class's itemManager.
        itemManager.bindView(fileViewHolder.itemView, position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Shows a rename dialog with the current name read-only. Only the folder field or the file
     * field is visible, depending on whether the target is a directory. Because the dialog is not
     * cancelable, it closes only through the save or cancel listeners, which receive the dialog.
     */
    protected void showRenameDialog(final File file) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.rename_file_layout);
        dialog.show();
        dialog.setCancelable(false);
        SystemOptimizerUtils.setDialogWidth(dialog, context);
        final EditText curFileEdit = (EditText) dialog.findViewById(R.id.edit_curfile);
        final EditText folderEdit = (EditText) dialog.findViewById(R.id.edit_folder_rename);
        final EditText fileEdit = (EditText) dialog.findViewById(R.id.edit_file_rename);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button saveButton = (Button) dialog.findViewById(R.id.btn_save);
        // A null KeyListener stops keyboard input, so the field only displays the current name.
        curFileEdit.setKeyListener(null);
        curFileEdit.setText(file.getName());
        if (file.isDirectory()) {
            folderEdit.setText("");
            fileEdit.setVisibility(View.GONE);
        } else {
            fileEdit.setText("");
            folderEdit.setVisibility(View.GONE);
        }
        // Both fields get a watcher even though one of them is hidden.
        folderEdit.addTextChangedListener(new FolderNameWatcher(this, folderEdit));
        fileEdit.addTextChangedListener(new FileNameWatcher(this, fileEdit));
        saveButton.setOnClickListener(new SaveRenameClickListener(this, curFileEdit, file, folderEdit, fileEdit, dialog));
        cancelButton.setOnClickListener(new CancelRenameClickListener(this, dialog));
    }

    /**
     * Puts currentText back, shows the error on the field and moves the caret to the end so typing
     * resumes after the last character.
     */
    protected void showEditError(EditText editText, String text, String currentText) {
        editText.setText(currentText);
        editText.setError(text);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /**
     * Folders show zip and hide share, and files do the reverse. Unhide is visible only for names
     * that start with a dot.
     */
    private void bindFileActions(FileViewHolder viewHolder, File file) {
        if (file.isDirectory()) {
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.zipButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shareButton.setVisibility(View.VISIBLE);
            viewHolder.zipButton.setVisibility(View.GONE);
        }
        if (!file.getName().startsWith(".", 0)) {
            viewHolder.unhideButton.setVisibility(View.GONE);
        } else {
            viewHolder.unhideButton.setVisibility(View.VISIBLE);
        }
        viewHolder.renameButton.setOnClickListener(new RenameClickListener(this, file));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, file));
        viewHolder.detailsButton.setOnClickListener(new DetailsClickListener(this, file));
        viewHolder.unhideButton.setOnClickListener(new UnhideClickListener(this, file));
        viewHolder.zipButton.setOnClickListener(new ZipClickListener(this, file));
    }

    // On Lollipop and later a non-writable secondary storage first needs access granted
    protected void zipFile(File file) {
        // Skips all checks when the activity's skipPermissionCheck is set, and also when fewer
        // than two selectedPaths exist or the API level is below Lollipop.
        if (((FilePickerActivity) context).skipPermissionCheck) {
            new CreateArchiveTask(this, context, file).execute();
        } else if (ScanCache.getInstance().selectedPaths.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Writability is tested on the second selected path, not on the file's own folder. For
            // example, with selectedPaths [internal, card] and the card not writable, the file is
            // parked in pendingFile and the permission steps are shown instead of zipping.
            if (!FileUtils.testDirectoryWritable(new File(ScanCache.getInstance().selectedPaths.get(1)), context)) {
                pendingFile = file;
                // ResumeActionTask matches this letter to resume the zip once access is granted.
                fragment.showPermissionSteps('Z');
            } else {
                new CreateArchiveTask(this, context, file).execute();
            }
        } else {
            new CreateArchiveTask(this, context, file).execute();
        }
    }

    /**
     * Same access gating as zipFile, with 'U' marking an unhide to resume.
     */
    protected void showFile(File file) {
        // Unhide goes through the same three outcomes as zipFile: it runs now, it runs after the
        // writability check passes, or it waits for access as pendingFile.
        if (((FilePickerActivity) context).skipPermissionCheck) {
            unhideFile(file);
        } else if (ScanCache.getInstance().selectedPaths.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!FileUtils.testDirectoryWritable(new File(ScanCache.getInstance().selectedPaths.get(1)), context)) {
                pendingFile = file;
                fragment.showPermissionSteps('U');
            } else {
                unhideFile(file);
            }
        } else {
            unhideFile(file);
        }
    }

    /**
     * Same access gating as zipFile, with 'R' marking a rename to resume.
     */
    protected void renameFile(File file) {
        // Also gated like zipFile; when access is missing, no dialog opens until the 'R' step
        // resumes it.
        if (((FilePickerActivity) context).skipPermissionCheck) {
            showRenameDialog(file);
        } else if (ScanCache.getInstance().selectedPaths.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!FileUtils.testDirectoryWritable(new File(ScanCache.getInstance().selectedPaths.get(1)), context)) {
                pendingFile = file;
                fragment.showPermissionSteps('R');
            } else {
                showRenameDialog(file);
            }
        } else {
            showRenameDialog(file);
        }
    }

    /**
     * A folder first asks how to unhide through a dialog. A single file is renamed straight away,
     * and the listener is told of the rename so the list and cache follow.
     */
    protected void unhideFile(File file) {
        if (file.isDirectory()) {
            showUnhideDialog(file);
        } else {
            File newPath = renameToVisible(file);
            if (newPath != null) {
                listener.onFileRenamed(file, newPath);
                notifyDataSetChanged();
                Toast.makeText(context, context.getResources().getString(R.string.file_visible), Toast.LENGTH_SHORT).show();
            } else {
                // A null path from renameToVisible means the rename failed or threw, and this
                // toast stays up longer than the success one.
                Toast.makeText(context, context.getResources().getString(R.string.unhide_fails), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Non-cancelable confirmation whose OK listener gets the radio group, the dialog and the
     * folder, so it can read the chosen option.
     */
    private void showUnhideDialog(final File file) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.unhide_confirmation_dialog);
        dialog.show();
        dialog.setCancelable(false);
        SystemOptimizerUtils.setDialogWidth(dialog, context);
        final RadioGroup rgrp = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new UnhideConfirmClickListener(this, rgrp, dialog, file));
        cancelBtn.setOnClickListener(new UnhideCancelClickListener(this, dialog));
    }

    /**
     * Works depth-first: a subfolder is renamed only after its own contents return success. The
     * result is the outcome of the last entry handled, and a folder with no entries returns false.
     * The folder passed in is itself never renamed here, only its contents.
     */
    protected boolean unhideRecursively(File file) {
        boolean success = false;
        if (file.isDirectory()) {
            // An unreadable folder lists as null and is handled like an empty one
            File[] entries = file.listFiles();
            for (File entry : entries != null ? entries : new File[0]) {
                // Example: a child folder .x holding one plain file recurses, gets true for that
                // file, then renames .x to x.
                if (entry.isDirectory()) {
                    success = unhideRecursively(entry);
                    if (success) {
                        success = renameHiddenFile(entry);
                    }
                } else {
                    success = renameHiddenFile(entry);
                }
            }
        } else {
            success = renameHiddenFile(file);
        }
        return success;
    }

    /**
     * Names without a leading dot count as success and stay untouched. Otherwise one dot is
     * stripped and the rest trimmed, so ".  notes" becomes "notes".
     */
    private boolean renameHiddenFile(File entry) {
        boolean isRenamed = true;
        File parent = entry.getParentFile();
        String fileName = entry.getName();
        if (fileName.startsWith(".", 0)) {
            File newName = null;
            String name = fileName.substring(1);
            newName = new File(parent.getAbsolutePath(), name.trim());
            // File.renameTo is tried only when the target name is free. On a clash or failure,
            // FileUtils.renameFile with the context gets a second attempt.
            isRenamed = !newName.exists() && entry.renameTo(newName);
            if (!isRenamed) {
                isRenamed = FileUtils.renameFile(entry, newName, context);
            }
        }
        return isRenamed;
    }

    /**
     * Same stripping and two-step rename as renameHiddenFile, but it returns the new File. It
     * returns null when the name has no leading dot, when both rename attempts fail, or on any
     * exception.
     */
    final File renameToVisible(File file) {
        File newName = null;
        try {
            // Writes the file's existence to standard output before renaming.
            System.out.println("Is exist = " + file.exists());
            File parent = file.getParentFile();
            String fileName = file.getName();
            boolean renamed = false;
            if (fileName.startsWith(".", 0)) {
                String name = fileName.substring(1);
                newName = new File(parent.getAbsolutePath(), name.trim());
                renamed = !newName.exists() && file.renameTo(newName);
                if (!renamed) {
                    renamed = FileUtils.renameFile(file, newName, context);
                }
            }
            if (!renamed) {
                newName = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            newName = null;
        }
        return newName;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and
     * "name." gives "". A null, empty or dot-free string gives "".
     */
    String getFileExtension(String str) {
        String extension = "";
        if (str != null && !str.equals("")) {
            int i = str.lastIndexOf(".");
            if (i != -1) {
                extension = str.substring(i + 1);
            }
        }
        return extension;
    }

    // Gives consecutive folders different icon colours
    private void cycleFolderIcon(ImageView imageView) {
        if (folderColorIndex < 6) {
            switch (folderColorIndex) {
                case 0:
                    imageView.setImageResource(R.drawable.folder_yellow);
                    folderColorIndex++;
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.folder_blue);
                    folderColorIndex++;
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.folder_green);
                    folderColorIndex++;
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.folder_orange);
                    folderColorIndex++;
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.folder_purple);
                    folderColorIndex++;
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.folder_red);
                    folderColorIndex++;
                    break;
            }
        } else {
            folderColorIndex = 0;
            imageView.setImageResource(R.drawable.folder_green);
        }
    }

    /**
     * Builds a non-cancelable details dialog showing name, absolute path and size, with the layout
     * inflated without a parent. Only its OK listener closes it, and its share button shares the
     * same file.
     */
    protected void showFileDetails(File file) {
        LayoutInflater li = ((Activity) context).getLayoutInflater();
        View dialogView = li.inflate(R.layout.files_detail_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.file_logo);
        TextView textView = (TextView) dialogView.findViewById(R.id.msg);
        textView.setText(context.getResources().getString(R.string.details));
        TextView filename = (TextView) dialogView.findViewById(R.id.filenme_detail);
        TextView pathView = (TextView) dialogView.findViewById(R.id.textspacefree);
        TextView sizeView = (TextView) dialogView.findViewById(R.id.percent_saved_space);
        TextView totalspace = (TextView) dialogView.findViewById(R.id.installed_apps_txt_alert);
        Button detailOK = (Button) dialogView.findViewById(R.id.details);
        Button detailShare = (Button) dialogView.findViewById(R.id.share);
        sizeView.setVisibility(View.VISIBLE);
        // Only three lines are used, so the total-space view is hidden.
        totalspace.setVisibility(View.GONE);
        sizeView.setGravity(Gravity.LEFT);
        totalspace.setGravity(Gravity.LEFT);
        pathView.setGravity(Gravity.LEFT);
        sizeView.setTextSize(15);
        totalspace.setTextSize(15);
        filename.setText(Html.fromHtml("<font color=#ff7800><b>" + context.getResources().getString(R.string.filename) + "</font></b> " + "<font color=#535353>" + file.getName() + "</font>"));
        pathView.setText(Html.fromHtml("<font color=#ff7800><b>" + context.getResources().getString(R.string.filepath) + "</font></b> " + "<font color=#535353>" + file.getAbsolutePath() + "</font>"));
        // Folder size is the summed size of its contents, and a file's size is its byte length,
        // both formatted by formatFileSize.
        if (file.isDirectory()) {
            sizeView.setText(Html.fromHtml("<font color=#ff7800><b>" + context.getResources().getString(R.string.filesize) + "</font></b> " + "<font color=#535353>" + SystemOptimizerUtils.formatFileSize(SystemOptimizerUtils.getFolderSize(file)) + "</font>"));
        } else {
            sizeView.setText(Html.fromHtml("<font color=#ff7800><b>" + context.getResources().getString(R.string.filesize) + "</font></b> " + "<font color=#535353>" + SystemOptimizerUtils.formatFileSize(file.length()) + "</font>"));
        }
        detailOK.setOnClickListener(new DetailsOkClickListener(this, alertDialog));
        detailShare.setOnClickListener(new ShareFileClickListener(this, file));
    }

    /**
     * Sends the file through a chooser using a file URI. The MIME type is looked up from the file
     * name after URL encoding as UTF-16 with "+" replaced by "%20". If the name is not encoded,
     * the plain name is used.
     */
    public void shareFile(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        String encodedFileName = file.getName();
        try {
            encodedFileName = URLEncoder.encode(encodedFileName, "UTF-16").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            String mimeType = com.dalsafen.duplicatefilescleaner.MimeTypes.getMimeType(encodedFileName);
            if (mimeType == null) {
                share.setType("text/html");
            } else if (mimeType.contains("audio")) {
                share.setType("audio/*");
            } else if (mimeType.contains("video")) {
                share.setType("video/*");
            } else if (mimeType.contains("image")) {
                share.setType("image/jpeg");
            } else if (new FileTypeChecker().isDocument(new File(file.getName()))) {
                share.setType("document/*");
            } else {
                share.setType("text/html");
            }
            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.sharevia_alert)));
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                // After any exception, the share is retried once as text/html, and a second
                // failure is only logged.
                share.setType("text/html");
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.sharevia_alert)));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
