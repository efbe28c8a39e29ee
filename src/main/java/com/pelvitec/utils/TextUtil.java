/*
 * Styling helpers for TextViews. Each method wraps content in a fresh SpannableString, applies one
 * span over startIndex (inclusive) to endIndex (exclusive), and replaces the view's text. Because
 * every call starts again from plain content, spans from earlier calls are not kept. The indices
 * must satisfy 0 ≤ start ≤ end ≤ content.length(), or setSpan throws IndexOutOfBoundsException.
 */
package com.pelvitec.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.alrono.app.R;

public class TextUtil {
    /**
     * These codes are private, so callers of setStyleSpan pass the raw numbers 0 to 3 for normal,
     * bold, italic and bold-italic.
     */
    private static final int NORMAL = 0;
    private static final int BOLD = 1;
    private static final int ITALIC = 2;
    private static final int BOLD_ITALIC = 3;

    /**
     * set ForegroundColorSpan
     */
    public static void setForegroundColorSpan(TextView tv, String content, int startIndex, int endIndex, Context context) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(
                context.getResources().getColor(R.color.popup_text_color));
        // EXCLUSIVE_EXCLUSIVE means text later inserted exactly at either boundary is not
        // coloured.
        spanString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    /**
     * set BackgroundColorSpan
     */
    public static void setBackgroundColorSpan(TextView tv, String content, int startIndex, int endIndex) {
        SpannableString spanString = new SpannableString(content);
        BackgroundColorSpan span = new BackgroundColorSpan(Color.YELLOW);
        spanString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    /**
     * set SetRelativeSizeSpan
     */
    public static void setRelativeSizeSpan(TextView tv, String content, int startIndex, int endIndex, float textSize) {
        SpannableString spanString = new SpannableString(content);
        // textSize is a multiplier, not a size: 1.5f renders the range at 150 percent.
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start boundary join the enlarged range.
        spanString.setSpan(new RelativeSizeSpan(textSize), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    /**
     * set typeface
     */
    public static void setStyleSpan(TextView tv, String content, int startIndex, int endIndex, int typeFace) {
        SpannableString spanString = new SpannableString(content);
        StyleSpan span = null;
        // Each code is translated to the matching android.graphics.Typeface constant before the
        // span is built. For example, typeFace 3 gives a BOLD_ITALIC span.
        switch (typeFace) {
            case BOLD:
                span = new StyleSpan(android.graphics.Typeface.BOLD);
                break;
            case ITALIC:
                span = new StyleSpan(android.graphics.Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                span = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
                break;
            case NORMAL:
                span = new StyleSpan(android.graphics.Typeface.NORMAL);
                break;
        }
        spanString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }
}
