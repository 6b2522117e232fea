package com.dalsafen.systemoptimizer.simpleui;

import android.support.v7.app.AppCompatActivity;

/**
 * Empty abstract base so activities share the AppCompatActivity superclass through one type.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
	
}
