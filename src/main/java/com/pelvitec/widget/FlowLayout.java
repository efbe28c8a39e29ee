/*
 * Lays children out left to right and starts a new row when the next child plus its horizontal
 * margins would pass the width. onMeasure and onLayout repeat the same row-breaking walk over the
 * children in order, so the two must stay in step. Measurement sums the row heights to size the
 * view, and layout places each child at a running x and y. Every child must carry
 * MarginLayoutParams, because both passes cast to that type.
 */
package com.pelvitec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "print";

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams for XML attributes is what lets the casts in onMeasure and
        // onLayout succeed for inflated children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int y = 0;
        int x = 0;
        int lineMaxHeigth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View cView = getChildAt(i);
            int cWidht = cView.getMeasuredWidth();
            int cHeight = cView.getMeasuredHeight();
            MarginLayoutParams margin = (MarginLayoutParams) cView
                    .getLayoutParams();


            // At the start of a row, x and lineMaxHeigth are both 0, so a child wider than the
            // view wraps without adding an empty row.
            if (x + cWidht + margin.leftMargin + margin.rightMargin > getWidth()) {
                x = 0;
                y += lineMaxHeigth;
                lineMaxHeigth = 0;
            }

            int cl = x + margin.leftMargin;
            int ct = y + margin.topMargin;
            int cr = x + margin.leftMargin + cWidht;
            int cb = y + margin.topMargin + cHeight;

            x += margin.leftMargin + cWidht + margin.rightMargin;
            // Row height is the tallest child including its vertical margins, and it is added to y
            // only when the next row begins.
            lineMaxHeigth = Math.max(lineMaxHeigth, margin.topMargin + cHeight + margin.bottomMargin);

            if (margin.leftMargin + cWidht + margin.rightMargin > getWidth()) {
                margin.width = getWidth() - margin.leftMargin - margin.rightMargin;
            }

            cView.layout(cl, ct, cr, cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmodel = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        int hmodel = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);


        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxWidht = 0;
        int maxHeight = 0;

        int lineMaxWidth = 0;
        int lineMaxHeigth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View cView = getChildAt(i);
            int cWidht = cView.getMeasuredWidth();
            int cHeight = cView.getMeasuredHeight();
            MarginLayoutParams margin = (MarginLayoutParams) cView
                    .getLayoutParams();
            // Example with wsize 300 and children taking 120, 120 and 100 including margins: the
            // first two fit (240), the third would reach 340, so row one closes at width 240 and
            // row two starts at 100.
            if (lineMaxWidth + cWidht + margin.leftMargin + margin.rightMargin <= wsize) {
                lineMaxWidth += margin.leftMargin + cWidht + margin.rightMargin;
                lineMaxHeigth = Math.max(lineMaxHeigth, margin.topMargin + cHeight + margin.bottomMargin);
            } else {
                maxWidht = Math.max(maxWidht, lineMaxWidth);
                maxHeight = maxHeight + lineMaxHeigth;

                lineMaxWidth = margin.leftMargin + cWidht + margin.rightMargin;
                lineMaxHeigth = margin.topMargin + cHeight + margin.bottomMargin;

            }
            // The last child flushes the open row, and with no children both totals stay 0.
            if (i == getChildCount() - 1) {
                maxWidht = Math.max(maxWidht, lineMaxWidth);
                maxHeight = maxHeight + lineMaxHeigth;
            }
        }

        if (maxWidht > wsize) {
            maxWidht = wsize;
        }

        Log.d(TAG, "onMeasure " + maxWidht + "   " + maxHeight);

        // An EXACTLY spec keeps the given size, and the other modes use the computed content size.
        setMeasuredDimension(wmodel == MeasureSpec.EXACTLY ? wsize : maxWidht,
                hmodel == MeasureSpec.EXACTLY ? size : maxHeight);
    }

}
