package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The game booster screen (filled by issue 7).
 */
public class GameBoosterActivity extends Activity {
}
