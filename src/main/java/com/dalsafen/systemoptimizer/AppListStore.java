/*
 * Persists two lists of AppEntry as JSON strings in one private SharedPreferences file, one list
 * under the myJson key and one under BackgroungRuningApp. Each save serialises the whole list with
 * Gson and commits it, replacing whatever was stored before. Each load reads the string back and
 * deserialises it with a TypeToken subclass that carries the List<AppEntry> type.
 */
package com.dalsafen.systemoptimizer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppListStore {
		private SharedPreferences prefs;
		private SharedPreferences.Editor editor;
		private final String storeName = "InstalledAppDetails";

		public AppListStore(final Context context) {
			super();
			this.prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
			this.editor = this.prefs.edit();
		}

		public void saveInstalledApps(final Context context, final List<AppEntry> installedApps) {
			final Gson gson = new Gson();
			final String json = gson.toJson(installedApps);
			this.editor.putString("myJson", json);
			// commit writes synchronously and returns only after the preferences file is updated.
			this.editor.commit();
		}

		public List<AppEntry> loadInstalledApps(final Context context) {
			final Gson gson = new Gson();
			String response = this.prefs.getString("myJson", "");
			// When nothing is stored yet the default empty string comes back, so an empty mutable
			// list is returned without asking Gson to parse.
			if (response.isEmpty()) {
				return new ArrayList<AppEntry>();
			}
			// Gson needs the full generic type from the token to build AppEntry elements rather
			// than plain maps.
			final Type type = new InstalledAppListToken(this).getType();
			return gson.fromJson(response, type);
		}

		public void saveBackgroundApps(final Context context, final List<AppEntry> installedApps) {
			final Gson gson = new Gson();
			final String json = gson.toJson(installedApps);
			this.editor.putString("BackgroungRuningApp", json);
			this.editor.commit();
		}

		public List<AppEntry> loadBackgroundApps(final Context context) {
			final Gson gson = new Gson();
			String response = this.prefs.getString("BackgroungRuningApp", "");
			if (response.isEmpty()) {
				return new ArrayList<AppEntry>();
			}
			final Type type = new BackgroundAppListToken(this).getType();
			return gson.fromJson(response, type);
		}

}
