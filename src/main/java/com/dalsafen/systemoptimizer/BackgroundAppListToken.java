/*
 * Gson type token capturing List<AppEntry>, used by AppListStore.loadBackgroundApps to rebuild the
 * saved list.
 */
package com.dalsafen.systemoptimizer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BackgroundAppListToken extends TypeToken<List<AppEntry>> {

	final AppListStore store;

	BackgroundAppListToken(final AppListStore store) {
		super();
		this.store = store;
	}
}
