package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The storage media manager (filled by issue 11).
 */
public class StorageMediaManager extends Activity {
}
