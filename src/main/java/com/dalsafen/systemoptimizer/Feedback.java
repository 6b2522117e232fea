package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The feedback screen (filled by issue 12).
 */
public class Feedback extends Activity {
}
