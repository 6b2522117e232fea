package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The questions and answers screen (filled by issue 12).
 */
public class FAQ extends Activity {
}
