/*
 * Serves City rows to a PinnedHeaderListView and answers its header queries from the datas list
 * and the MySectionIndexer passed together to setDataList. setDataList must run before any row is
 * drawn, because getView uses both context and indexer. onScroll passes the first visible adapter
 * position, minus list header views, to configureHeaderView, which then calls back into
 * getPinnedHeaderState and configurePinnedHeader.
 */
package com.pelvitec.widget.pinnedlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrono.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the city index list. The row layout holds R.id.tv_city_group (the index letter, shown on
 * the first row of each section) and R.id.tv_city_name; the pinned header layout holds
 * R.id.tv_city_group. Set as the list's scroll listener it keeps the pinned header in step.
 */
public class CityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private final int layoutId;
	private List<City> datas = new ArrayList<City>();
	private MySectionIndexer indexer;
	private Context context;

	public CityListAdapter(int layoutId) {
		this.layoutId = layoutId;
	}

	public void setDataList(List<City> datas, MySectionIndexer indexer, Context context) {
		this.datas = datas;
		this.indexer = indexer;
		this.context = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public City getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		City city = datas.get(position);
		TextView group = (TextView) convertView.findViewById(R.id.tv_city_group);
		TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
		// The letter shows only on a section's first row; with counts {2,3}, rows 0 and 2 show it
		// and rows 1, 3 and 4 hide it. GONE rather than INVISIBLE means hidden letters take no
		// space.
		int section = indexer.getSectionForPosition(position);
		if (section != -1 && indexer.getPositionForSection(section) == position) {
			group.setVisibility(View.VISIBLE);
			group.setText(city.getSortkey());
		} else {
			group.setVisibility(View.GONE);
		}
		name.setText(city.getName());
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (indexer == null || position < 0 || position >= getCount()) {
			return PINNED_HEADER_GONE;
		}
		int section = indexer.getSectionForPosition(position);
		int nextSectionPosition = indexer.getPositionForSection(section + 1);
		// The row just before the next section reports PUSHED_UP so the header slides up with it;
		// with counts {2,3} that is row 1. In the last section the next start is -1, so the header
		// stays VISIBLE.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		TextView group = (TextView) header.findViewById(R.id.tv_city_group);
		group.setText(datas.get(position).getSortkey());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			PinnedHeaderListView list = (PinnedHeaderListView) view;
			list.configureHeaderView(firstVisibleItem - list.getHeaderViewsCount());
		}
	}
}
