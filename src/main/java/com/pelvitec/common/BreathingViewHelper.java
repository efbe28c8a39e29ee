/*
 * Pulses a view's background colour. Each view gets one ValueAnimator, held in a weak map so that
 * a discarded view is not kept alive, and starting a new pulse first stops and clears any pulse
 * already running on that view.
 */
package com.pelvitec.common;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes a view's background "breathe": its colour fades in and out until stopped.
 */
public class BreathingViewHelper {
	private static final Map<View, ValueAnimator> ANIMATORS = new WeakHashMap<View, ValueAnimator>();

	public static void setBreathingBackgroundColor(final View view, final int color) {
		stopBreathingBackgroundColor(view);
		// Only the alpha is animated, from 0 up to the colour's own alpha and back (REVERSE,
		// endless, 1500 ms each way); red, green and blue stay fixed. For example, 0x80FF0000
		// swings between transparent and red at alpha 128.
		ValueAnimator animator = ValueAnimator.ofInt(0, Color.alpha(color));
		animator.setDuration(1500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int alpha = (Integer) animation.getAnimatedValue();
				view.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
			}
		});
		ANIMATORS.put(view, animator);
		animator.start();
	}

	public static void stopBreathingBackgroundColor(View view) {
		ValueAnimator animator = ANIMATORS.remove(view);
		if (animator != null) {
			animator.cancel();
			view.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
