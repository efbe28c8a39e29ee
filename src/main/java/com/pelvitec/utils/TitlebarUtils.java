/*
 * Wires up a title bar included in an activity's layout. Each method looks up views by id in the
 * activity's current content, so it only works after setContentView with a layout holding those
 * ids. Otherwise findViewById returns null and the first use throws. initTitle uses the
 * bt_back/title pair of ids; the other three use the ll_top_back/tv_top_title set. Every variant
 * makes the back area finish the activity.
 */
package com.pelvitec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;

public class TitlebarUtils {

    /**
     * Shows only the title and back button. The left and right text views are set to GONE, so they
     * take no space in the layout.
     */
    public static void initLeftTitle(final Activity activity, String title) {
        LinearLayout bt_back = (LinearLayout) activity.findViewById(R.id.ll_top_back);
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_top_title);
        TextView tv_left = (TextView) activity.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) activity.findViewById(R.id.tv_top_right);
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_title.setText(title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Uses a different id pair from the other methods, so it suits a different title bar layout
     * and leaves every other view as the layout defines it.
     */
    public static void initTitle(final Activity activity, String title) {
        LinearLayout bt_back = (LinearLayout) activity.findViewById(R.id.bt_back);
        TextView tv_title = (TextView) activity.findViewById(R.id.title);
        tv_title.setText(title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * The right label shows the right text, but clicks are taken by the enclosing right_bt frame,
     * so the whole frame acts as the button. The listener is read only when a click happens; a
     * null listener fails then, not here. Only onRightClick is ever called.
     */
    public static void initRightBackTitle(final Activity activity, String title, String right, final OnTitleClickListener onTitleClickListener) {
        LinearLayout bt_back = (LinearLayout) activity.findViewById(R.id.ll_top_back);
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_top_title);
        TextView tv_left = (TextView) activity.findViewById(R.id.tv_left);
        ImageView view = (ImageView) activity.findViewById(R.id.iv_back);
        TextView tv_right = (TextView) activity.findViewById(R.id.tv_top_right);
        FrameLayout right_bt = (FrameLayout) activity.findViewById(R.id.right_bt);
        tv_left.setVisibility(View.GONE);
        tv_right.setText(right);
        tv_title.setText(title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClickListener.onRightClick();
            }
        });
    }

    /**
     * The title is forced to white and the left icon is replaced with resId. The left text view is
     * not touched, so it keeps the layout's own visibility.
     */
    public static void initInfoTitle(final Activity activity, String title, int resId) {
        LinearLayout bt_back = (LinearLayout) activity.findViewById(R.id.ll_top_back);
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_top_title);
        ImageView iv_left = (ImageView) activity.findViewById(R.id.iv_left);
        TextView tv_right = (TextView) activity.findViewById(R.id.tv_top_right);
        tv_right.setVisibility(View.GONE);
        tv_title.setText(title);
        tv_title.setTextColor(Color.WHITE);
        iv_left.setImageResource(resId);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Callers must implement both methods, although the shown code only triggers onRightClick,
     * from initRightBackTitle.
     */
    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
