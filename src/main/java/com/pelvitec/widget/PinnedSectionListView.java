/*
 * Takes over the list's scroll callbacks, and on each scroll finds the nearest pinned-type row at
 * or above the first visible row. It builds a detached view for that row from the adapter, then
 * draws it with a fading shadow over the top of the list in dispatchDraw. When the next pinned row
 * on screen reaches it, a negative offset slides the copy upward. A caller's scroll listener is
 * kept and forwarded, and an adapter data observer drops the cached position so the header is
 * rebuilt on the next scroll.
 */
package com.pelvitec.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section header of the rows on screen pinned at its top. Rows whose
 * view type the adapter reports as pinned are section headers; the next header pushes the pinned
 * one up as it arrives.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The adapter, or the adapter wrapped by a HeaderViewListAdapter, must implement this;
	 * otherwise pinnedAdapter() returns null and nothing is pinned.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * The caller's listener; setOnScrollListener stores it here instead of replacing
	 * pinningScrollListener.
	 */
	private OnScrollListener delegateScrollListener;
	private ListAdapter observedAdapter;
	/**
	 * Setting pinnedPosition to -1 makes the next updatePinnedSection call getView again with no
	 * convert view, so changed data is redrawn.
	 */
	private final DataSetObserver pinnedDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			pinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			pinnedPosition = -1;
		}
	};
	private View pinnedView;
	private int pinnedPosition = -1;
	/**
	 * Zero or negative; applied only when drawing.
	 */
	private int pinnedTranslateY;
	private boolean shadowVisible = true;
	/**
	 * Fades from partly transparent black to fully transparent, downward from the bottom edge of
	 * the header.
	 */
	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x40000000, 0x00000000 });
	/**
	 * 8 dp in pixels, e.g. 16 px at density 2.0.
	 */
	private final int shadowHeight;

	private final OnScrollListener pinningScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			// Runs after the delegate on every scroll callback.
			updatePinnedSection(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shadowHeight = (int) (8 * context.getResources().getDisplayMetrics().density);
		// Calls super, because this class's own override only stores the delegate.
		super.setOnScrollListener(pinningScrollListener);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cached view and position belong to the old adapter, so both are discarded.
		pinnedView = null;
		pinnedPosition = -1;
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(pinnedDataObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(pinnedDataObserver);
		}
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		// Negative view types, such as the ignore type used for header and footer views, never
		// pin; this is only called after updatePinnedSection has checked that pinnedAdapter() is
		// not null.
		int type = adapter.getItemViewType(position);
		return type >= 0 && pinnedAdapter().isItemViewTypePinned(type);
	}

	private PinnedSectionListAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		// ListView wraps its adapter this way when header or footer views are added, so the
		// interface check needs the inner adapter.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// With no pinning adapter, no visible rows, or a first row past the data, nothing is
		// drawn.
		if (adapter == null || pinnedAdapter() == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
			clearPinned();
			return;
		}
		int section = -1;
		// Walks back from the first visible row, e.g. first visible row 7 with pinned rows at 0
		// and 5 gives section 5.
		for (int i = firstVisibleItem; i >= 0; i--) {
			if (isPinned(adapter, i)) {
				section = i;
				break;
			}
		}
		if (section == -1) {
			clearPinned();
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Rebuilds when the section changes, after a data change, or when the width differs; the
		// old view is reused as the convert view only for the same position.
		if (section != pinnedPosition || pinnedView == null || pinnedView.getWidth() != width) {
			View view = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Uses an exact height from positive layout params, otherwise lets the view take its
			// natural height.
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			// Laid out at the origin, because dispatchDraw translates the canvas to the padding.
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = section;
		}
		pinnedTranslateY = 0;
		int pinnedHeight = pinnedView.getMeasuredHeight();
		int end = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		for (int i = firstVisibleItem + 1; i < end; i++) {
			if (isPinned(adapter, i)) {
				// getChildAt counts from the first visible row, hence the offset.
				View next = getChildAt(i - firstVisibleItem);
				int nextTop = next.getTop() - getPaddingTop();
				// E.g. a pinned height of 40 and a next top of 25 give -15, pushing the header up
				// 15 px; only the first following pinned row matters.
				if (nextTop < pinnedHeight) {
					pinnedTranslateY = nextTop - pinnedHeight;
				}
				break;
			}
		}
		invalidate();
	}

	private void clearPinned() {
		// Invalidates only when a header was actually showing.
		if (pinnedView != null) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the header covers the rows beneath it.
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
			// The clip includes the shadow band only when the shadow is shown.
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0));
			drawChild(canvas, pinnedView, getDrawingTime());
			if (shadowVisible) {
				shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
				shadow.draw(canvas);
			}
			canvas.restoreToCount(save);
		}
	}
}
