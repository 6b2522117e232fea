package com.quabetor.sample;

import android.app.Activity;

/**
 * Opens the storage browser (SystemOptimizerUtils.openDirectorySelector).
 */
public class DirectorySelectorActivity extends Activity {
}
