package com.bavariama.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alrono.app.R;

/** Title bar helpers of the older screens. */
public class AppUtils {

	/** Title bar with a back button: ids bt_back (finishes the activity) and title (TextView). */
	public static void BackTitle(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.title)).setText(title);
		activity.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
