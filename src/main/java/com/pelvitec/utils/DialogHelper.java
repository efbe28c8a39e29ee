/*
 * Shows either a loading dialog or a two-button menu dialog. The two loading variants differ only
 * in the spinner colors: each builds a new Dialog, stores it in the single dialog field and shows
 * it. isShowing and dismissDialog then act on whatever that field holds. showMenuDialog is static,
 * keeps its dialog local and leaves closing it to the OnDialogClick callbacks.
 */
package com.pelvitec.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;

public class DialogHelper {

	/**
	 * Holds only the most recently shown loading dialog. A second show call replaces the
	 * reference, after which dismissDialog closes only the newer dialog.
	 */
	private Dialog dialog;

	/**
	 * 直接显示加载框
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            要显示的文本
	 */
	public void showLodingDialog(Context context, String text) {

		dialog = new Dialog(context, R.style.MyDialog);

		View contentView = View.inflate(context, R.layout.loading_layout, null);
		TextView tv_text = (TextView) contentView
				.findViewById(R.id.tv_popuptext);
		// 自定义动画的加载圈
		CircleProgressBar loadingProgress = (CircleProgressBar) contentView
				.findViewById(R.id.load_progress);
		// 定义加载圈颜色
		int[] colors = context.getResources().getIntArray(
				R.array.google_color_gray);
		loadingProgress.setColorSchemeColors(colors);
		// Only the exact empty string keeps the layout's default text; null is not equal to "" and
		// is passed on to setText.
		if (!"".equals(text)) {

			tv_text.setText(text);
		}

		// A touch outside the box does not close the loading dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * 直接显示加载框
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            要显示的文本
	 */
	public void showBlackLodingDialog(Context context, String text) {

		dialog = new Dialog(context, R.style.MyDialog);

		View contentView = View.inflate(context, R.layout.loading_layout, null);
		TextView tv_text = (TextView) contentView
				.findViewById(R.id.tv_popuptext);
		// 自定义动画的加载圈
		CircleProgressBar loadingProgress = (CircleProgressBar) contentView
				.findViewById(R.id.load_progress);
		// 定义加载圈颜色
		int[] colors = context.getResources().getIntArray(R.array.color_black);
		loadingProgress.setColorSchemeColors(colors);

		// Same empty-string rule as in showLodingDialog.
		if (!"".equals(text)) {

			tv_text.setText(text);
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * 显示菜单选项框
	 * 
	 * @param context
	 * @param text
	 * @param leftText
	 * @param rightText
	 */
	public static void showMenuDialog(Context context, String text,
			String leftText, String rightText, String title,
			final OnDialogClick dialogClick) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		final AlertDialog dialog = builder.create();

		View contentView = View.inflate(context, R.layout.menu_dialog, null);
		TextView tv_text = (TextView) contentView
				.findViewById(R.id.tv_recommendnum);
		// TextUtils.isEmpty treats null and "" alike, so either one keeps the layout's default
		// message; the button labels below are set without such a check.
		if (!TextUtils.isEmpty(text)) {
			tv_text.setText(text);
		}

		TextView dialog_title = (TextView) contentView
				.findViewById(R.id.dialog_title);
		if (!TextUtils.isEmpty(title)) {
			dialog_title.setText(title);
		}
		Button bt_ensure = (Button) contentView.findViewById(R.id.bt_reensure);
		Button bt_recancel = (Button) contentView.findViewById(R.id.bt_recancel);
		bt_ensure.setText(leftText);
		bt_recancel.setText(rightText);
		// Neither button dismisses the dialog itself; each callback receives the dialog and must
		// close it if that is wanted.
		bt_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogClick.onEnsuerClick(dialog);
			}
		});

		bt_recancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogClick.onCancelClick(dialog);
			}
		});

		dialog.setView(contentView);
		dialog.show();
		// The window size is applied after show(): 300 by 200 dp, replacing whatever size the
		// window has once shown.
		WindowManager.LayoutParams params =  dialog.getWindow()
				.getAttributes();
		params.width = MyAppUtils.dip2px(context, 300);
		params.height = MyAppUtils.dip2px(context, 200);
		dialog.getWindow().setAttributes(params);
	}

	public boolean isShowing() {
		// Returns false before any loading dialog was created; the menu dialog is never counted,
		// since it is not stored in the field.
		return dialog != null && dialog.isShowing();
	}

	public void dismissDialog() {
		// Does nothing when no loading dialog exists or when it is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface OnDialogClick {
		// 确认点击
		void onEnsuerClick(final Dialog dialog);

		// 取消点击
		void onCancelClick(final Dialog dialog);
	}
}
