package com.pelvitec.widget.CityPiker.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the city picker's database (assets/china_cities.db: table city with id, name, pinyin) into
 * the app's databases folder, once.
 */
public class DBManager {
	public static final String DB_NAME = "china_cities.db";

	private final Context context;

	public DBManager(Context context) {
		this.context = context;
	}

	/** Copies the database from the assets unless the app already has it. */
	public void copyDBFile() {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(DB_NAME);
			out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			Log.e("DBManager", "copy of " + DB_NAME + " failed", e);
			dbFile.delete();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
}
