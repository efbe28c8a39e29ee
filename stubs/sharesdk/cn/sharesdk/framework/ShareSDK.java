// Stand-in for ShareSDK (not served by the registry): hands out the platforms (SinaWeibo, Wechat) and
// records every share in the public list `shared` (one map of the share parameters plus "platform").
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
	/** What was shared in this run, oldest first. */
	public static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();

	private static Context context;
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The platform of that name, or null for a platform this stand-in does not have. */
	public static Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo();
			} else if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}
}
