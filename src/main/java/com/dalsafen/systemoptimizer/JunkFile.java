package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The junk cleaner screen (filled by issue 4).
 */
public class JunkFile extends Activity {
}
