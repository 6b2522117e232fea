package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The about screen (filled by issue 12).
 */
public class About extends Activity {
}
