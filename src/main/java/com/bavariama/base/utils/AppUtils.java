package com.bavariama.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrono.app.R;

/**
 * Title bar helpers of the older screens.
 */
public class AppUtils {

	/**
	 * Title bar with a back button (ll_top_back finishes the activity), the title (tv_top_title)
	 * and a right button (tv_top_right, showing right) that starts the share intent.
	 */
	public static void fullTitleShare(final Activity activity, final Intent shareIntent, String title, String right) {
		TextView tv_title = (TextView) activity.findViewById(R.id.tv_top_title);
		TextView tv_right = (TextView) activity.findViewById(R.id.tv_top_right);
		tv_title.setText(title);
		tv_right.setText(right);
		activity.findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(shareIntent);
			}
		});
	}
}
