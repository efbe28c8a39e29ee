// Stand-in for the Mob tools FakeActivity of ShareSDK (not served by the registry): a screen object hosted
// by MobUIShell. show() starts the shell, which sets `activity` to itself and calls onCreate().
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class FakeActivity {
	static final String EXTRA_KEY = "com.mob.tools.FakeActivity.key";
	static final HashMap<String, FakeActivity> registry = new HashMap<String, FakeActivity>();
	private static int nextKey;

	/** The host activity, set before onCreate. */
	protected Activity activity;

	public void onCreate() {
	}

	/** Called when the host activity is destroyed. */
	public void onDestroy() {
	}

	public Context getContext() {
		return activity;
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	/** Starts a MobUIShell hosting this screen; the extras of i (may be null) go along. */
	public void show(Context context, Intent i) {
		String key = String.valueOf(++nextKey);
		registry.put(key, this);
		Intent intent = i == null ? new Intent() : new Intent(i);
		intent.setClass(context, MobUIShell.class);
		intent.putExtra(EXTRA_KEY, key);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
