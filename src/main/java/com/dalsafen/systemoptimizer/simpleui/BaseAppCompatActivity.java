package com.dalsafen.systemoptimizer.simpleui;

import android.support.v7.app.ah;

/**
 * Empty abstract base so activities share the ah superclass through one type.
 */
public abstract class BaseAppCompatActivity extends ah {
	
}
