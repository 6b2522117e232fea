package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The boost video of the auto-clean widget action (filled by the media issue).
 */
public class VideoPlayerActivity extends Activity {
}
