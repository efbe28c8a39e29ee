/*
 * Divides its height into one equal band per entry of LETTERS and draws each entry centred in its
 * band, in chosedColor for the band under the finger. onTouchEvent turns the finger's y into a
 * band index. Only when that index changes does it store it in choose, update the popup, notify
 * the listener and redraw. Lifting or cancelling clears choose and dismisses the popup.
 */
package com.pelvitec.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The vertical letter bar beside the city list ("#" and A to Z). Touching or sliding over it
 * reports each letter reached and shows that letter large in a popup until the finger lifts.
 * The colour setters take colour resource ids.
 */
public class BladeView extends View {

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnItemClickListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.parseColor("#666666");
	private int chosedColor = Color.parseColor("#1E88E5");
	private int popupBackColor = Color.parseColor("#99000000");
	/**
	 * Index into LETTERS of the band under the finger, or -1 while nothing is touched.
	 */
	private int choose = -1;
	private PopupWindow popup;
	private TextView popupText;

	public BladeView(Context context) {
		this(context, null);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setCorlor(int colorRes) {
		color = getResources().getColor(colorRes);
		invalidate();
	}

	public void setChosedCorlor(int colorRes) {
		chosedColor = getResources().getColor(colorRes);
		invalidate();
	}

	public void setPopupBackColor(int colorRes) {
		// There is no invalidate here, because the colour only reaches the popup text the next
		// time showPopup runs.
		popupBackColor = getResources().getColor(colorRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? chosedColor : color);
			// ascent is negative, so subtracting (descent + ascent) / 2 lowers the baseline by
			// half the text height and centres the glyph vertically on the band's middle.
			float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a 540 px tall view, y = 110 gives 110 / 540 * 27 = 5.5, truncated to 5, which is "E".
		// Indices outside 0..26, from a finger below the bottom or well above the top, fail the
		// range check and are ignored.
		int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index >= 0 && index < LETTERS.length && index != choose) {
				choose = index;
				showPopup(LETTERS[index]);
				if (listener != null) {
					listener.onItemClick(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			dismissPopup();
			invalidate();
			return true;
		default:
			return true;
		}
	}

	private void showPopup(String letter) {
		// Without a window token the view is not attached and the popup cannot be shown, but the
		// caller still reports the letter to the listener.
		if (getWindowToken() == null) {
			return;
		}
		// The popup and its TextView are built once, 80 dp square, and reused for every later
		// letter.
		if (popup == null) {
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					getResources().getDisplayMetrics());
			popupText = new TextView(getContext());
			popupText.setGravity(Gravity.CENTER);
			popupText.setTextColor(Color.WHITE);
			popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			popup = new PopupWindow(popupText, size, size);
		}
		popupText.setBackgroundColor(popupBackColor);
		popupText.setText(letter);
		if (!popup.isShowing()) {
			popup.showAtLocation(this, Gravity.CENTER, 0, 0);
		}
	}

	private void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Keeps a popup that is still showing from staying on screen after the bar is gone.
		dismissPopup();
		super.onDetachedFromWindow();
	}
}
