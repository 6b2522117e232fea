package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The boost video of the auto-clean widget action (filled by issue 11).
 */
public class VideoPlayerActivity extends Activity {
}
