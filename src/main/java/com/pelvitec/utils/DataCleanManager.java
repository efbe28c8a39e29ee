package com.pelvitec.utils;

import android.content.Context;

import java.io.File;

/** Clearing the app's stored data: a database by name, and every preference file. */
public class DataCleanManager {

	public static void cleanDatabaseByName(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/** Empties every preference file of the app and removes the files. */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName();
			if (name.endsWith(".xml")) {
				context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE).edit().clear().commit();
			}
			f.delete();
		}
	}
}
