/*
 * Gson type token capturing List<AppEntry>, used by AppListStore.loadInstalledApps to rebuild the
 * saved list.
 */
package com.dalsafen.systemoptimizer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class InstalledAppListToken extends TypeToken<List<AppEntry>> {

	final AppListStore store;

	InstalledAppListToken(final AppListStore store) {
		super();
		this.store = store;
	}
}
