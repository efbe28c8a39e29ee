// Stand-in for ShareSDK (not served by the registry): a sign-in and share platform. showUser answers with
// the account configured for this machine in the Java system properties sharesdk.<Name>.userId, .token,
// .userName and .userIcon (userId and token required, else onError; no userIcon, a null icon); share records the parameters in
// ShareSDK.shared. Answers go to the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;
	private boolean disableSSO;

	protected Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** true: no single sign-on through the platform's app (the stand-in signs in the same way either way). */
	public void SSOSetting(boolean disable) {
		this.disableSSO = disable;
	}

	public void showUser(String account) {
		String prefix = "sharesdk." + name + ".";
		final String userId = System.getProperty(prefix + "userId");
		final String token = System.getProperty(prefix + "token");
		if (userId == null || userId.length() == 0 || token == null || token.length() == 0) {
			answerError(ACTION_USER_INFOR, new IllegalStateException("no " + name + " account configured on this machine (set "
					+ prefix + "userId and " + prefix + "token)"));
			return;
		}
		db.userId = userId;
		db.token = token;
		db.userName = System.getProperty(prefix + "userName", "");
		db.userIcon = System.getProperty(prefix + "userIcon");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		res.put("icon", db.userIcon);
		answerComplete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		HashMap<String, Object> record = new HashMap<String, Object>(params.toMap());
		record.put("platform", name);
		ShareSDK.shared.add(record);
		answerComplete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void answerComplete(final int action, final HashMap<String, Object> res) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	private void answerError(final int action, final Throwable t) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, action, t);
				}
			}
		});
	}

	/** What to share: title, titleUrl, text, imageUrl, url, site, siteUrl (or any other key). */
	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams() {
			params = new HashMap<String, Object>();
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = new HashMap<String, Object>(params);
		}

		public void set(String key, Object value) {
			params.put(key, value);
		}

		public Object get(String key) {
			return params.get(key);
		}

		public HashMap<String, Object> toMap() {
			return params;
		}

		public void setTitle(String title) {
			set("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			set("titleUrl", titleUrl);
		}

		public void setText(String text) {
			set("text", text);
		}

		public void setImageUrl(String imageUrl) {
			set("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			set("url", url);
		}

		public void setSite(String site) {
			set("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			set("siteUrl", siteUrl);
		}
	}
}
