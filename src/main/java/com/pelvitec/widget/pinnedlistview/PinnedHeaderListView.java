/*
 * Measures and lays out the header view itself but never adds it as a child, so dispatchDraw draws
 * it by hand over the rows whenever headerVisible is set. configureHeaderView is called from
 * onLayout and from the adapter's scroll callback. It asks the adapter for the state of the first
 * visible row, lets the adapter fill the header, moves the header and redraws.
 */
package com.pelvitec.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a header view pinned at its top, showing the section of the first visible
 * row; the adapter says for each row whether the header shows, hides or is pushed up by the next
 * section.
 */
public class PinnedHeaderListView extends ListView {

	/** Implemented by the adapter of a PinnedHeaderListView (positions exclude list header views). */
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position);
	}

	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * ListView wraps the adapter in a HeaderViewListAdapter once header or footer views exist, so
	 * the wrapper is unwrapped before the check; a null result means no pinned header is drawn.
	 */
	private PinnedHeaderAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// While a list header view is still the first visible row, the adapter position is
			// negative and the pinned header is hidden.
			configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
		}
	}

	/** Places the pinned header for the first visible row (an adapter position). */
	public void configureHeaderView(int position) {
		PinnedHeaderAdapter adapter = pinnedAdapter();
		if (headerView == null || adapter == null) {
			return;
		}
		int state = position < 0 ? PinnedHeaderAdapter.PINNED_HEADER_GONE : adapter.getPinnedHeaderState(position);
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			adapter.configurePinnedHeader(headerView, position);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// With a 40 px header and the first row's bottom at 25, y = -15, so the header spans
			// -15 to 25 and its bottom follows that row. Once the bottom is 40 or more, the header
			// sits at 0.
			int bottom = firstView == null ? headerHeight : firstView.getBottom();
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			adapter.configurePinnedHeader(headerView, position);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		default:
			headerVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
