package com.pelvitec.rong.utils;

import android.content.Context;

/**
 * Holds the application context for the chat screens, set once when the application starts.
 */
public class MyRongContext {
	private static MyRongContext instance;
	private final Context context;

	private MyRongContext(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new MyRongContext(context);
		}
	}
}
