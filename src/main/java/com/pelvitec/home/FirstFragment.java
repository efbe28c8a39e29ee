/*
 * Shows one page of the five-page pager. It inflates a layout holding a single TextView, then,
 * once the host activity exists, reads the integer "index" argument and sets that page's text.
 * Page 0 also gets a breathing background animation in a fixed color, which stops when the text is
 * tapped. The arguments Bundle must be set before the fragment is attached, because
 * onActivityCreated reads it directly.
 */
package com.pelvitec.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.common.BreathingViewHelper;

public class FirstFragment extends Fragment {
    /**
     * Set by initView during onCreateView and used later by initContent, so the view must be
     * created before the content is filled in.
     */
    private TextView test;

    /**
     * inflate the fragment layout
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return return inflate view
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        //获取布局文件
        View view = inflater.inflate(R.layout.fragment_first, null);
        //初始化布局组件
        initView(view);
        //返回布局文件
        return view;
    }

    /**
     * initView
     *
     * @param view view
     */
    private void initView(View view) {
        test = ((TextView) view.findViewById(R.id.test));
    }


    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing index shows the first page.
        int index = arguments.getInt("index");
        initContent(index);
    }

    /**
     * 初始化显示内容
     *
     * @param index 索引页面
     */
    private void initContent(int index) {
        // Any index outside 0 to 4 leaves the layout's own text unchanged.
        switch (index) {
            case 0:

                test.setText("this is the first page");

                // parseColor turns the hex string into an ARGB int for the helper.
                BreathingViewHelper.setBreathingBackgroundColor(test, Color.parseColor("#f36c60"));
                test.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // v is the same TextView that was animated, so a tap
                                                // ends page 0's animation; no other page gets this
                                                // listener.
                                                BreathingViewHelper.stopBreathingBackgroundColor(v);
                                            }
                                        }
                );



                break;
            case 1:
                test.setText("this is the second page");
                break;
            case 2:
                test.setText("this is the third page");
                break;
            case 3:
                test.setText("this is the fourth page");
                break;
            case 4:
                test.setText("this is the fifth page");
                break;
        }
    }
}
