/*
 * Lays a coloured view behind a translucent status bar. On KitKat or later, when the window
 * already has the translucent-status flag, it adds a top-aligned view as tall as the status bar to
 * the window's decor view. The two setters then show, hide or colour that view, and do nothing
 * when none was made.
 */
package com.pelvitec.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** A coloured view laid behind a translucent status bar (API 19 and later). */
public class SystemBarTintManager {

	/**
	 * Stays null when the constructor returned early, which is why both setters check it.
	 */
	private View statusBarView;

	public SystemBarTintManager(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		// The translucent flag must be set on the window before this constructor runs; setting it
		// afterwards leaves no tint view.
		int flags = activity.getWindow().getAttributes().flags;
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
			return;
		}
		int height = 0;
		// Looks up the platform's status_bar_height dimension; if it is not found the height stays
		// 0 and the view is zero pixels tall.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		statusBarView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		statusBarView.setLayoutParams(params);
		// Starts hidden until setStatusBarTintEnabled(true) is called.
		statusBarView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (statusBarView != null) {
			statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (statusBarView != null) {
			statusBarView.setBackgroundResource(res);
		}
	}
}
