package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The settings screen (filled by issue 12).
 */
public class ApplicationSetting extends Activity {
}
