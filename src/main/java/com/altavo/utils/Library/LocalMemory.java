/*
 * Process-wide store: create makes the single instance from a Context the first time, and
 * getInstance returns null until then.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key/value store in the app's private SharedPreferences, written at once, so that what AppLinker
 * keeps in it outlives the process.
 */
public class LocalMemory {

	private static LocalMemory instance = null;

	private SharedPreferences preferences = null;

	public LocalMemory(Context context) {
		// The file name includes the package name, so apps that share this code keep separate
		// stores.
		preferences = context.getSharedPreferences("LocalMemory_" + context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static void create(Context context) {
		if (instance == null) {
			// A later create with another Context is ignored, and the first instance's preferences
			// stay in use.
			instance = new LocalMemory(context);
		}
	}

	public static LocalMemory getInstance() {
		return instance;
	}

	public LocalMemory sync() {
		return this;
	}

	// absent or empty
	public boolean isEmpty(String key) {
		return call(key).length() == 0;
	}

	// "" for a key never saved
	public String call(String key) {
		return preferences.getString(key, "");
	}

	public void save(String key, String value) {
		// commit writes before returning, so a value saved just before the process dies is kept.
		preferences.edit().putString(key, value).commit();
	}

	public void clearKey(String key) {
		preferences.edit().remove(key).commit();
	}
}
