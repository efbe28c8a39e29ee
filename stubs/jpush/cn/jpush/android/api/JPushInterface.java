// Stand-in for the JPush push SDK (not served by the registry): a plain stand-in that only notes that it was
// set up; no push service is reached and no notification arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean inited;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		inited = true;
		if (debugMode) {
			Log.d("JPush", "init (stand-in, no push service)");
		}
	}
}
