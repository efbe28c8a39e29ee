/*
 * Generic adapter over a List of items. getView asks comment.ViewHolder for a recycled or newly
 * inflated row holder, with configType choosing the image options, then passes that holder and the
 * item at the position to the subclass's convert, which fills the row.
 */
package com.pelvitec.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter of the older screens: rows are bound through comment.ViewHolder by convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> mdatas;
	private int layoutId;
	private int configType;

	public CommonAdapter(Context context, List<T> mdatas, int layoutId, int configType) {
		this.context = context;
		this.mdatas = mdatas;
		this.layoutId = layoutId;
		this.configType = configType;
	}

	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public T getItem(int position) {
		return mdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row that carries a holder in its tag is reused with its old contents, so convert must
		// set every field it shows, or values from the previous item stay visible.
		ViewHolder holder = ViewHolder.getHolder(context, convertView, parent, layoutId, configType);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);
}
