/*
 * Thin key/value wrappers over SharedPreferences. Each save/get pair is bound to one fixed file
 * name ("ThreeUserinfo", "rongUserinfo", "userinfo", "Wxpay" or "config"). A value is readable
 * only through the getter that uses the same file name as its saver. All files are opened
 * MODE_PRIVATE. Saves commit synchronously, and getters return null for a key that was never
 * stored. clearSharefs takes any file name, so it can wipe any one of these files.
 */
package com.pelvitec.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {
	/**
	 * The parameter order is value, key, context, which is easy to swap by mistake. A swapped call
	 * stores the key under a key named after the value.
	 */
	public static void saveThreeUserInfo(String userinfo, String Key, Context context) {
		SharedPreferences threeUserinfo = context.getSharedPreferences("ThreeUserinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = threeUserinfo.edit();
		editor.putString(Key, userinfo);
		// commit writes to disk on the calling thread before returning. Its boolean success result
		// is discarded.
		editor.commit();
	}

	public static String getThreeuserInfo(String Key, Context context) {
		SharedPreferences threeUserinfo = context.getSharedPreferences("ThreeUserinfo", Context.MODE_PRIVATE);
		// A null default lets callers tell "never saved" apart from an empty string that was
		// saved.
		return threeUserinfo.getString(Key, null);
	}

	public static void saveRongUserInfo(String userinfo, String Key, Context context) {
		SharedPreferences rongUserinfo = context.getSharedPreferences("rongUserinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = rongUserinfo.edit();
		editor.putString(Key, userinfo);
		editor.commit();
	}

	public static String getRonguserInfo(String Key, Context context) {
		SharedPreferences rongUserinfo = context.getSharedPreferences("rongUserinfo", Context.MODE_PRIVATE);
		return rongUserinfo.getString(Key, null);
	}

	public static void saveUserInfo(String userinfo, String Key, Context context) {
		SharedPreferences userinfofile = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfofile.edit();
		editor.putString(Key, userinfo);
		editor.commit();
	}

	/**
	 * Reads from the same "userinfo" file that saveUserInfo writes, so the two stay paired only
	 * while both use this literal name.
	 */
	public static String getuserInfo(String Key, Context context) {
		SharedPreferences userinfofile = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		return userinfofile.getString(Key, null);
	}

	public static void saveWxPayInfo(String pay, String key, Context context) {
		SharedPreferences wxPayInfo = context.getSharedPreferences("Wxpay", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = wxPayInfo.edit();
		editor.putString(key, pay);
		editor.commit();
	}

	public static String getWxPayInfo(String key, Context context) {
		SharedPreferences wxPayInfo = context.getSharedPreferences("Wxpay", Context.MODE_PRIVATE);
		return wxPayInfo.getString(key, null);
	}

	public static void saveConfig(String config, String Key, Context context) {
		SharedPreferences configFile = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = configFile.edit();
		editor.putString(Key, config);
		editor.commit();
	}

	public static String getConfig(String Key, Context context) {
		SharedPreferences configFile = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return configFile.getString(Key, null);
	}

	/**
	 * The name must match one of the literal file names above. For example, passing "userinfo"
	 * removes every key written by saveUserInfo, while the other files are untouched.
	 */
	public static void clearSharefs(String sharedname, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(sharedname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}
}
