/*
 * Per-row cache used by comment.CommonAdapter. getHolder either reuses the holder stored in a
 * recycled row's tag, or inflates a new row and tags it. The setters look up each child view by id
 * once, cache it, and return the holder so calls can chain. Image loading uses the options that
 * common.ViewHolder.getOptions gives for configType.
 */
package com.pelvitec.comment;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for comment.CommonAdapter: inflates the row once and caches its child views by id.
 * configType picks the image options.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final DisplayImageOptions options;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int configType) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder in the row's tag is what lets getHolder find it again when the list
		// recycles this row.
		convertView.setTag(this);
		options = com.pelvitec.common.ViewHolder.getOptions(configType);
	}

	static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int configType) {
		// A recycled view whose tag is not this holder type, such as a row built by another
		// adapter, is not reused; a fresh row is inflated instead.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId, configType);
		}
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return convertView;
	}

	private View getView(int id) {
		View view = views.get(id);
		// An id that is absent from the row is cached as null, and a null hit is searched again on
		// every call; only a non-null cached view skips findViewById.
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public ViewHolder setText(int id, String text) {
		((TextView) getView(id)).setText(text);
		return this;
	}

	public ViewHolder setImageLoader(int id, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(id), options);
		return this;
	}

	public ViewHolder setChecked(int id, boolean checked) {
		((Checkable) getView(id)).setChecked(checked);
		return this;
	}

	public ViewHolder setOnViewClickListen(int id, final ViewOnclicklistener listener) {
		getView(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewClick();
			}
		});
		return this;
	}

	public interface ViewOnclicklistener {
		void onViewClick();
	}
}
