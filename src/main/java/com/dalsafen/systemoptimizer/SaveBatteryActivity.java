package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The battery screen (filled by issue 3).
 */
public class SaveBatteryActivity extends Activity {
}
