/*
 * A TextView that is capped at a configurable number of lines, with an ellipsis at the end, and
 * that flips between that cap and no limit on every tap.
 */
package com.pelvitec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrono.app.R;

/**
 * A TextView that shows at most maxCollapsedLines lines (attribute, default 3) and toggles to the
 * full text and back when tapped.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
	private int maxCollapsedLines = 3;
	/**
	 * Starts collapsed, matching the setMaxLines call in the constructor.
	 */
	private boolean collapsed = true;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
			// Falls back to 3 when the attribute is absent.
			maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, maxCollapsedLines);
			a.recycle();
		}
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(maxCollapsedLines);
		// Registers itself as the click listener; replacing it through setOnClickListener stops
		// the toggling.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		// Integer.MAX_VALUE lines effectively removes the limit.
		setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
	}
}
