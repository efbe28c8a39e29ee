/*
 * Callback that receives share data keyed by platform, each entry a map of named values.
 */
package com.pelvitec.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
