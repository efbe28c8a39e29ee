// Stand-in for the MaterialLoadingProgressBar circle: a still loading ring drawn as arcs in the
// colour scheme's colours (grey until setColorSchemeColors is called), without animation.
package com.lsjwzh.widget.materialloadingprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
	private int[] colors = {0xFF999999};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setColorSchemeColors(int... colors) {
		if (colors.length > 0) {
			this.colors = colors;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		// The library's ring spins and moves through the scheme's colours one at a time, while
		// this stub splits a fixed 270 degrees among them: four colours give 67.5 degrees each,
		// starting at the top.
		float sweep = 270f / colors.length;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawArc(oval, -90 + i * sweep, sweep, false, paint);
		}
	}
}
