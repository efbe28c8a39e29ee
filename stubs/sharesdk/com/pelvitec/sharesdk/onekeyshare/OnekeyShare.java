// Stand-in for the OnekeyShare kit that comes with ShareSDK (its source is not in this tree): it keeps
// the share parameters set on it and show() records them in ShareSDK.shared, with platform
// "OnekeyShare" (the kit's own platform dialog is not shown).
package com.pelvitec.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<String, Object>();

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setDialogMode() {
		params.put("dialogMode", true);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		HashMap<String, Object> record = new HashMap<String, Object>(params);
		record.put("platform", "OnekeyShare");
		ShareSDK.shared.add(record);
	}
}
