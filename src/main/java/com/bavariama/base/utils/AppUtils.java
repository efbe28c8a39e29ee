package com.bavariama.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrono.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelvitec.utils.ImageLoderUtils;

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

	/** Title bar of a screen: the title (tv_top_title) and a back button (ll_top_back) that finishes it. */
	public static void BackTitle(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tv_top_title)).setText(title);
		activity.findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/** Title bar of a tab (in view): the title and a right button (tv_top_right) that opens the screen cls. */
	public static void rightBtTitle(final Activity activity, View view, String title, final Class<?> cls) {
		((TextView) view.findViewById(R.id.tv_top_title)).setText(title);
		view.findViewById(R.id.tv_top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, cls));
			}
		});
	}

	/** Title bar of a tab (in view) without a back button: the title and a right button handed to listener. */
	public static void framentClearFullTitle(Activity activity, View view, String title, final onTitleButtonClick listener) {
		((TextView) view.findViewById(R.id.tv_top_title)).setText(title);
		view.findViewById(R.id.tv_top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRightTitleClick();
			}
		});
	}

	public interface onTitleButtonClick {
		void onRightTitleClick();

		void onLeftTitleClick();
	}

	public static DisplayImageOptions getBigRectOptions() {
		return ImageLoderUtils.getBigRectOptions();
	}

	public static DisplayImageOptions getHeadRectOptions() {
		return ImageLoderUtils.getHeadRectOptions();
	}
}
