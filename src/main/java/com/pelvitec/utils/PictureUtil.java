package com.pelvitec.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;

/**
 * Picking a picture (camera shot or album) for a screen, and the compression of pictures before upload.
 * The camera answers with the small picture in the extra "data", the album with the picture's Uri.
 */
public class PictureUtil {

	private Fragment fragment;
	private Activity activity;

	public PictureUtil(Fragment fragment) {
		this.fragment = fragment;
	}

	public PictureUtil(Activity activity) {
		this.activity = activity;
	}

	/** A popup at the bottom offering camera / album / cancel; the choice is started for result with requestCode. */
	public void showPopuwindow(final int requestCode, Activity act) {
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		addButton(layout, "拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
			}
		});
		addButton(layout, "从相册选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				start(intent, requestCode);
			}
		});
		addButton(layout, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
		Button button = new Button(layout.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void start(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/** Scaled to at most 800 px a side and JPEG-compressed to about 100 KB. */
	public static Bitmap comp(Bitmap image) {
		Bitmap scaled = scale(image, 800);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() > 100 * 1024 && quality > 10) {
			baos.reset();
			quality -= 10;
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] bytes = baos.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** A lighter copy: at most 1280 px a side, JPEG quality 80. */
	public static Bitmap compLighter(Bitmap image) {
		byte[] bytes = compLighterToBytes(image);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The JPEG bytes of the lighter copy (at most 1280 px a side, quality 80). */
	public static byte[] compLighterToBytes(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		scale(image, 1280).compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return baos.toByteArray();
	}

	private static Bitmap scale(Bitmap image, int max) {
		int w = image.getWidth();
		int h = image.getHeight();
		int longest = Math.max(w, h);
		if (longest <= max) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, Math.max(1, w * max / longest), Math.max(1, h * max / longest), true);
	}
}
