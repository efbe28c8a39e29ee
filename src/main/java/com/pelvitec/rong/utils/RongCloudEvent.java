package com.pelvitec.rong.utils;

import android.content.Context;

/**
 * The app's hook into the chat kit's events, set up once when the application starts.
 */
public class RongCloudEvent {
	private static RongCloudEvent instance;
	private final Context context;

	private RongCloudEvent(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new RongCloudEvent(context);
		}
	}
}
