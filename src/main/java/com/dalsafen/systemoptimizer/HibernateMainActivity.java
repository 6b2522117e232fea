package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The hibernate screen: the running apps and the hibernated ones (filled by issue 6).
 */
public class HibernateMainActivity extends Activity {
}
