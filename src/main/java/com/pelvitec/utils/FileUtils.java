package com.pelvitec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alrono.app.base.QchApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures kept by name in the app's cache folder (the splash picture, the blurred login background,
 * a camera shot before cropping), assets and text streams.
 */
public class FileUtils {

	private static File file(String name) {
		return new File(QchApplication.getContext().getCacheDir(), name);
	}

	/** The picture saved under this name, or null when there is none. */
	public static Bitmap getBgBitmap(String name) {
		File f = file(name);
		if (!f.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	/** Saves the picture as JPEG under this name and returns the file (null when nothing was saved). */
	public static File saveFileToUri(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return null;
		}
		File f = file(name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return f;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** A picture from assets, or null when it can't be read. */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The whole stream as UTF-8 text; the stream is closed. */
	public static String readTextInputStream(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			is.close();
		}
	}
}
