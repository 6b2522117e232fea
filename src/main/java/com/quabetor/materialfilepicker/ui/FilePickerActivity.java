/*
 * Shows one DirectoryFragment per folder, tagged with that folder's path. onCreate reads the start
 * folder and modes from the intent and shows the first fragment. Each folder tap pushes a new
 * fragment onto the back stack, and back pops it. pathView always shows the tag of the fragment on
 * screen. The refresh button reloads whichever fragment is currently shown.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.quabetor.materialfilepicker.filter.FileFilter;
import com.quabetor.materialfilepicker.utils.FileItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The file browser: one DirectoryFragment per opened folder, on the back stack. The extras are
 * "path" (start folder), "filtermode" (1 or less: hidden entries only) and "clickcount" (above 1:
 * the whole tree under the folder).
 */
public class FilePickerActivity extends Activity implements DirectoryFragmentListener, View.OnClickListener {

    /**
     * Read from the "clickcount" extra; 0 when the extra is absent.
     */
    int clickCount;
    /** Listings already loaded, by folder path. */
    Map<String, List<FileItem>> fileListCache = new HashMap<String, List<FileItem>>();
    /** Set for the internal storage, which needs no SD-card access. */
    boolean skipPermissionCheck;
    /**
     * From the "filtermode" extra, 2 when absent; passed unchanged to every DirectoryFragment
     * created here.
     */
    int filterMode;
    /**
     * One filter object shared by every fragment this activity creates.
     */
    FileFilter filter = new FileFilter(true);
    TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        pathView = (TextView) findViewById(R.id.current_path);
        findViewById(R.id.refresh_btn).setOnClickListener(this);
        // The "path" extra is required: without it path is null and the startsWith below throws.
        String path = getIntent().getStringExtra("path");
        filterMode = getIntent().getIntExtra("filtermode", 2);
        clickCount = getIntent().getIntExtra("clickcount", 0);
        // A plain prefix test on the path string: the storage root itself and every folder under
        // it set the flag.
        skipPermissionCheck = path.startsWith(Environment.getExternalStorageDirectory().getPath());
        // The start folder is shown without addToBackStack, so back from it leaves the activity.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, DirectoryFragment.newInstance(path, filter, filterMode), path).commit();
        pathView.setText(path);
    }

    @Override
    public void onFileClicked(FileItem item) {
        // Taps on files do nothing; only folders open a new fragment.
        if (item.getFile().isDirectory()) {
            String path = item.getFile().getPath();
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, DirectoryFragment.newInstance(path, filter, filterMode), path)
                    .addToBackStack(path).commit();
            pathView.setText(path);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the pop, the remaining fragment's tag is the path given at its replace, so the
        // header follows it.
        Fragment shown = getFragmentManager().findFragmentById(R.id.container);
        if (shown != null) {
            pathView.setText(shown.getTag());
        }
    }

    /**
     * The container only ever receives DirectoryFragments here, so the cast holds.
     */
    @Override
    public void onClick(View v) {
        ((DirectoryFragment) getFragmentManager().findFragmentById(R.id.container)).refreshFiles();
    }
}
