package com.bavariama.base.utils;

import android.os.Build;

/** Platform version checks of the older screens. */
public class VersionUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
