/*
 * Per-row helper for list adapters. getHolder reuses the holder tagged on a recycled row or
 * inflates a new one, and stamps it with the row's current position. The setters find each child
 * view by id once, cache it and return the holder for chaining. Click listeners read the position
 * when the click happens, not when the listener was set.
 */
package com.pelvitec.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.utils.ImageLoderUtils;

/**
 * Row holder for common.CommonAdapter: inflates the row once, caches its child views by id and
 * keeps the row's current position for the click callbacks. configType picks the image options.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final DisplayImageOptions options;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int configType) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
		options = getOptions(configType);
	}

	public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int position,
			int layoutId, int configType) {
		ViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder(context, parent, layoutId, configType);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is also set when a holder is reused, so a recycled row's click callbacks
		// report the item it now shows rather than the one it showed before.
		holder.position = position;
		return holder;
	}

	/** The image options for a configType (also the old adapters' holder): 1 big, 2 small rounded, 3 big rectangle, 4 head, 5 small rectangle; others small rounded. */
	public static DisplayImageOptions getOptions(int configType) {
		switch (configType) {
		case 1:
			return ImageLoderUtils.getBigOptions();
		case 3:
			return ImageLoderUtils.getBigRectOptions();
		case 4:
			return ImageLoderUtils.getHeadRectOptions();
		case 5:
			return ImageLoderUtils.getSmallRectOptions();
		default:
			return ImageLoderUtils.getOptions();
		}
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T getView(int id) {
		View view = views.get(id);
		if (view == null) {
			// An id missing from the row caches null, which is searched again on the next call;
			// the setter calling this then fails on the null view.
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		// The cast is unchecked: asking for a TextView on an id that holds an ImageView fails with
		// ClassCastException at the caller's assignment, not here.
		return (T) view;
	}

	public ViewHolder setText(int id, String text) {
		TextView tv = getView(id);
		tv.setText(text);
		return this;
	}

	public ViewHolder setImageLoader(int id, String url) {
		ImageView iv = getView(id);
		ImageLoader.getInstance().displayImage(url, iv, options);
		return this;
	}

	public ViewHolder setImageResouce(int id, int resId) {
		ImageView iv = getView(id);
		iv.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int id, Bitmap bitmap) {
		ImageView iv = getView(id);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setVisbility(int id, int visibility) {
		getView(id).setVisibility(visibility);
		return this;
	}

	public ViewHolder setOnViewClickListen(int id, final OnViewclicklistener listener) {
		getView(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewClick(position);
			}
		});
		return this;
	}

	public interface OnViewclicklistener {
		void onViewClick(int position);
	}
}
