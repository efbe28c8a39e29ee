/*
 * Answers whether the platform is at least Honeycomb.
 */
package com.pelvitec.utils;

import android.os.Build;

/** Platform version checks. */
public class VersionUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
