/*
 * Handles one gesture at a time, from down to up. onInterceptTouchEvent watches moves over the
 * children and takes the gesture once it becomes a clear rightward drag. From then on onTouchEvent
 * scrolls the content and reports progress. Both methods share downX, downY and the pulling flag:
 * startPull sets the flag, stops ancestors from intercepting and fires onPullStart, and the
 * release branch clears the flag and resets the scroll.
 */
package com.pelvitec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout that follows a rightward swipe: the content slides with the finger, the callback
 * hears the start, the progress (0..1 of the width), and on release either completion (past a
 * third of the width) or cancellation, after which the content slides back.
 */
public class PullRightBack extends FrameLayout {

	public interface Callback {
		void onPullStart();

		void onPull(float scrollProgress);

		void onPullCancel();

		void onPullComplete();
	}

	/**
	 * Releasing at 300 px on a 900 px wide view gives exactly 1/3 and completes, while 299 px
	 * cancels.
	 */
	private static final float COMPLETE_PROGRESS = 1f / 3;

	private Callback callback;
	private final int touchSlop;
	private float downX, downY;
	private boolean pulling;

	public PullRightBack(Context context) {
		this(context, null);
	}

	public PullRightBack(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = Math.abs(ev.getY() - downY);
			// A drag counts only when it passes the slop and is more than twice the vertical
			// travel; with a slop of 16, dx 40 and dy 15 starts a pull but dx 40 and dy 25 does
			// not.
			if (dx > touchSlop && dx > 2 * dy) {
				startPull();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!pulling) {
				if (dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)) {
					startPull();
				} else {
					return true;
				}
			}
			// scrollTo with a negative x moves the content right; leftward drags clamp to 0, and
			// progress is capped at 1 once the offset exceeds the width.
			int offset = (int) Math.max(0, dx);
			scrollTo(-offset, 0);
			if (callback != null) {
				callback.onPull(getWidth() == 0 ? 0 : Math.min(1f, (float) offset / getWidth()));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				// Uses the unclamped release dx and completes only on ACTION_UP, so a CANCEL or a
				// zero width always reports cancellation.
				boolean complete = ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0
						&& (ev.getX() - downX) / getWidth() >= COMPLETE_PROGRESS;
				scrollTo(0, 0);
				if (callback != null) {
					if (complete) {
						callback.onPullComplete();
					} else {
						callback.onPullCancel();
					}
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void startPull() {
		pulling = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (callback != null) {
			callback.onPullStart();
		}
	}
}
