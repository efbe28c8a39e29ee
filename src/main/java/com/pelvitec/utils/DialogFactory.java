/*
 * Shows a loading dialog with an optional message that a touch outside does not close, and
 * dismisses it later; the last dialog built is kept in one field that isShowing and dismissDialog
 * act on.
 */
package com.pelvitec.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrono.app.R;

public class DialogFactory {
	
	private Dialog dialog;
	public void showDialog(Context context,String tipString) {
		// Each call replaces the field, so isShowing and dismissDialog afterwards refer only to
		// the newest dialog.
		dialog = new Dialog(context,R.style.MyDialog);
		View view = View.inflate(context, R.layout.popuploading, null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_popuptext);
		// An empty tipString keeps the layout's own text; a null one is passed on to setText.
		if (!"".equals(tipString))
			tv_text.setText(tipString);
		dialog.setCanceledOnTouchOutside(false);// 设置加载弹出框点击边框不取消
		dialog.setContentView(view);
		dialog.show();
	}
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
