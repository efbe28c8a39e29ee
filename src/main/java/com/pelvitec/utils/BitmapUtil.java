package com.pelvitec.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Reading a picture from a content/file Uri, and a plain box blur. */
public class BitmapUtil {

	public static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
		InputStream in = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/** A blurred copy: a box blur of the given radius, run horizontally and then vertically. */
	public static Bitmap createBlurBitmap(Bitmap src, int radius) {
		if (src == null || radius < 1) {
			return src;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pix = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blur(pix, tmp, w, h, radius, 1, w);
		blur(tmp, pix, h, w, radius, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * Box blur along lines: len pixels per line (step between them), lines lines (lineStep apart).
	 * Edge pixels are repeated beyond the ends.
	 */
	private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				int c = in[base + clamp(i, len) * step];
				sa += c >>> 24;
				sr += (c >> 16) & 0xff;
				sg += (c >> 8) & 0xff;
				sb += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				int cAdd = in[base + clamp(i + r + 1, len) * step];
				int cSub = in[base + clamp(i - r, len) * step];
				sa += (cAdd >>> 24) - (cSub >>> 24);
				sr += ((cAdd >> 16) & 0xff) - ((cSub >> 16) & 0xff);
				sg += ((cAdd >> 8) & 0xff) - ((cSub >> 8) & 0xff);
				sb += (cAdd & 0xff) - (cSub & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
