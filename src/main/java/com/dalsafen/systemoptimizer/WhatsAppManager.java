package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The WhatsApp media overview (filled by issue 10).
 */
public class WhatsAppManager extends Activity {
}
