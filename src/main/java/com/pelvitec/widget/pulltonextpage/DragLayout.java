/*
 * Lays the two pages out one screen height apart and lets ViewDragHelper move them. The captured
 * page is clamped to its own range, and onViewPositionChanged offsets the other page by the same
 * dy so both move as one strip. onViewReleased picks the page to settle on and computeScroll
 * drives the animation. onViewDragStateChanged then records the result in showingSecond, which
 * onLayout uses to restore positions.
 */
package com.pelvitec.widget.pulltonextpage;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically (its first two children). Dragging up past the end of the first
 * page slides the second page in and tells the listener once it has settled; dragging down past the
 * top of the second page slides back to the first.
 */
public class DragLayout extends ViewGroup {

	public interface ShowNextPageNotifier {
		void onDragNext();
	}

	/**
	 * Compared in pixels per second with the helper's release velocity; a faster flick turns the
	 * page even if it moved less than a quarter of the height.
	 */
	private static final int MIN_FLING_VELOCITY = 1500;

	private final ViewDragHelper dragHelper;
	private View firstPage, secondPage;
	private ShowNextPageNotifier nextPageListener;
	private boolean showingSecond;
	private float downX, downY;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
	}

	public void setNextPageListener(ShowNextPageNotifier listener) {
		nextPageListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		firstPage = getChildAt(0);
		secondPage = getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Takes the spec sizes as given, so under wrap_content the layout fills all the room
		// offered.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = getMeasuredHeight();
		int top = showingSecond ? -height : 0;
		if (firstPage != null) {
			firstPage.layout(0, top, getMeasuredWidth(), top + height);
		}
		if (secondPage != null) {
			secondPage.layout(0, top + height, getMeasuredWidth(), top + 2 * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (firstPage == null || secondPage == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The helper must see the down event to record the pointer's start, and returning
			// false still lets the children receive the gesture.
			dragHelper.shouldInterceptTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
				return false;
			}
			// On the first page only an upward drag (dy < 0) can turn it, and only when nothing
			// below is left to scroll; on the second page only a downward drag can, with the
			// content already at its top.
			boolean canTurn = showingSecond ? dy > 0 && !canScroll(secondPage, -1)
					: dy < 0 && !canScroll(firstPage, 1);
			return canTurn && dragHelper.shouldInterceptTouchEvent(ev);
		default:
			return dragHelper.shouldInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (firstPage == null || secondPage == null) {
			return false;
		}
		dragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/** Whether the view or one of its visible descendants can still scroll in the direction. */
	private static boolean canScroll(View view, int direction) {
		if (ViewCompat.canScrollVertically(view, direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
					return true;
				}
			}
		}
		return false;
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == firstPage || child == secondPage;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return getHeight();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int height = getHeight();
			if (child == firstPage) {
				// The first page moves between 0 and -height and the second between height and 0,
				// so the strip never slides past either page.
				return Math.max(-height, Math.min(0, top));
			}
			return Math.max(0, Math.min(height, top));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			View other = changedView == firstPage ? secondPage : firstPage;
			ViewCompat.offsetTopAndBottom(other, dy);
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int height = getHeight();
			int finalTop;
			if (releasedChild == firstPage) {
				// With a 1000 px height, the first page turns when its top is above -250 (for
				// example released at -300) or on an upward fling faster than 1500 px/s; otherwise
				// both pages settle back.
				boolean next = yvel < -MIN_FLING_VELOCITY || firstPage.getTop() < -height / 4;
				finalTop = next ? -height : 0;
			} else {
				boolean back = yvel > MIN_FLING_VELOCITY || secondPage.getTop() > height / 4;
				finalTop = back ? height : 0;
			}
			if (dragHelper.settleCapturedViewAt(0, finalTop)) {
				ViewCompat.postInvalidateOnAnimation(DragLayout.this);
			}
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state != ViewDragHelper.STATE_IDLE) {
				return;
			}
			// Idle follows each settle. A first-page top below 0 means the second page is showing,
			// and the listener fires only on the change from first to second, not on every idle.
			boolean second = firstPage.getTop() < 0;
			if (second && !showingSecond) {
				showingSecond = true;
				if (nextPageListener != null) {
					nextPageListener.onDragNext();
				}
			} else if (!second) {
				showingSecond = false;
			}
		}
	}
}
