package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The installed apps and archived APKs screen (filled by issue 5).
 */
public class AppManager extends Activity {
}
