/*
 * Shows a full-screen loading popup, built from the same layout as the dialog helper and anchored
 * bottom-center on the activity's decor view, and dismisses it later. The popup lives in one field
 * that isShowing and dismissPopupWindow both check before acting.
 */
package com.pelvitec.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.app.R;

/**
 * 加载PopupWindny管理类相关
 */
public class PopupWindownUtils {

	private PopupWindow mpopupWindow;

	public boolean isShowing() {
		return mpopupWindow != null && mpopupWindow.isShowing();
	}

	/**
	 * cxt must be an Activity because it is cast to one to reach the window; any other Context
	 * throws ClassCastException.
	 */
	public void showPopuwindow(Context cxt, String tipString) {
		View view = LayoutInflater.from(cxt).inflate(R.layout.popuploading,
				null);
		mpopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mpopupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED,
				MeasureSpec.UNSPECIFIED);

		// 设置允许在外点击消失
		mpopupWindow.setOutsideTouchable(true);

		mpopupWindow.setTouchable(true);

		// Focusable, so the popup takes key events, including back, while it is shown.
		mpopupWindow.setFocusable(true);

		TextView tv_text = (TextView) view.findViewById(R.id.tv_popuptext);
		if (!"".equals(tipString))
			tv_text.setText(tipString);
		// The popup was created just above, so this check always passes; a popup from an earlier
		// call is dropped from the field without being dismissed.
		if (!mpopupWindow.isShowing())
			mpopupWindow.showAtLocation(((Activity) cxt).getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void dismissPopupWindow() {
		if (mpopupWindow != null && mpopupWindow.isShowing()) {
			mpopupWindow.dismiss();
		}
	}

}
