/*
 * Process-wide registry of open screens, so that one call can close them all. getInstance lazily
 * makes the single shared instance, addActivity records a screen, and exit finishes every recorded
 * screen that is still running and then empties the list.
 */
package com.alrono.app.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that log-in and log-out close together; exit() finishes them (no System.exit).
 */
public class SysApplication {
	private static SysApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Screens that are already finishing are dropped first, so the list does not keep holding
		// closed activities.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
