/*
 * Generic adapter that owns a list it can change. addDatas and clearDatas edit the list and
 * refresh the view. getView inflates a row only when none is recycled and stores a ViewHolder in
 * the row's tag, so bindData gets cached child lookups.
 */
package com.pelvitec.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are inflated from one layout and bound by bindData through a holder that
 * caches the row's child views.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	private int layoutId;
	protected List<T> listDatas;

	public MyBaseAdapter(Context context, int layoutId, List<T> listDatas) {
		this.context = context;
		this.layoutId = layoutId;
		this.listDatas = listDatas;
	}

	/**
	 * The list passed to the constructor is changed in place, so it must be modifiable; a
	 * fixed-size list such as one from Arrays.asList throws here.
	 */
	public void addDatas(List<T> datas) {
		listDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		listDatas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public T getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			// A recycled row is taken to carry this adapter's ViewHolder in its tag, which holds
			// as long as every row comes from this getView.
			vh = (ViewHolder) convertView.getTag();
		}
		bindData(vh, getItem(position));
		return convertView;
	}

	public abstract void bindData(ViewHolder vh, T data);

	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();
		private final View itemView;

		ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public View getView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}
