// Stand-in for the pull-to-next page model: one page, made from the layout getLayoutViewId
// names; PullToNextModelAdapter calls onCreate and onBindView when it makes the page. The other
// hooks are empty for subclasses to override.
package com.mingle.pulltonextlayout.model;

import android.content.Context;
import android.view.View;

public abstract class PullToNextModel {

	public abstract int getLayoutViewId();

	public abstract void onBindView(View view);

	public void onCreate(Context context) {
	}

	public void onResumeView(View view) {
	}

	public void onPauseView(View view) {
	}

	public void onUnBindView(View view) {
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
	}
}
