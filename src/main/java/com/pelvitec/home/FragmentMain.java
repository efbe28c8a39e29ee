/*
 * Hosts a five-page ViewPager under a row of tab TextViews inside a horizontal scroll view, with
 * an indicator view that slides beneath the tabs. onCreateView finds the views. onActivityCreated
 * then wires the tabs, builds the pages and registers this fragment as the page listener, in that
 * order. Tab clicks pick a page through each tab's index tag. Pager scrolling moves the
 * indicator's left margin, and page selection scrolls the tab strip so the chosen tab is centered.
 * All position math treats every tab as exactly as wide as the indicator.
 */
package com.pelvitec.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;

import java.util.ArrayList;

public class FragmentMain extends Fragment implements ViewPager.OnPageChangeListener {

    private HorizontalScrollView horizontalScrollView;
    private ViewPager viewPager;
    private TextView tv_indicator;
    private ArrayList<Fragment> datas;
    private MainViewPagerAdapter adapter;
    /**
     * The indicator's own LayoutParams, changed in place on each scroll; its width serves as the
     * width of one tab.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout ll_top;
    private TextView[] tv_topArray;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get layout file
        View mainView = inflater.inflate(R.layout.fragment_main, null);
        //initial layout component
        initView(mainView);
        //return this view
        return mainView;
    }

    /**
     * initial all view
     *
     * @param mainView
     */
    private void initView(View mainView) {
        horizontalScrollView = (HorizontalScrollView) mainView.findViewById(R.id.hros_main);
        viewPager = (ViewPager) mainView.findViewById(R.id.vp_main);
        tv_indicator = (TextView) mainView.findViewById(R.id.tv_indicator);
        params = (LinearLayout.LayoutParams) tv_indicator.getLayoutParams();
        ll_top = (LinearLayout) mainView.findViewById(R.id.ll_top);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMethod();
    }

    /**
     * initMethod
     */
    private void initMethod() {

        initTop();

        initViewPager();

        viewPager.addOnPageChangeListener(this);
    }

    public void selectTab(int index) {
        int checked = index;
        // An index of 5 is treated as 4, the last tab.
        if (index == 5) checked = 4;
        int left = checked * params.width;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // scroll so that the selected tab is centered on screen
        int to_left = left + params.width / 2 - screenWidth / 2;

        // Example: tab width 200 px, screen 1080 px, index 3 gives left 600 and target 600 + 100 -
        // 540 = 160. Index 0 gives -440, which the scroll view clamps to 0.
        horizontalScrollView.smoothScrollTo(to_left, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset is the 0 to 1 drag fraction.
        // For example, halfway from page 1 to page 2 with width 200 gives (1 + 0.5) * 200 = 300
        // px.
        int leftMargin = (int) ((position + positionOffset) * params.width);
        params.leftMargin = leftMargin;
        // Setting the params again requests a new layout, so the changed margin takes effect.
        tv_indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void initViewPager() {
        datas = new ArrayList<>();
        // Five pages, matching the five texts FirstFragment handles; each page receives its
        // position as the "index" argument.
        for (int i = 0; i < 5; i++) {
            FirstFragment firstFragment = new FirstFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            firstFragment.setArguments(bundle);
            datas.add(firstFragment);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new MainViewPagerAdapter(getChildFragmentManager(), datas);
        viewPager.setAdapter(adapter);
    }

    private void initTop() {

        // enable every top tab and let a click switch to its page

        tv_topArray = new TextView[ll_top.getChildCount()];
        for (int i = 0; i < tv_topArray.length; i++) {
            // Every child of ll_top is cast to TextView, so the row must contain only TextViews.
            tv_topArray[i] = (TextView) ll_top.getChildAt(i);
            tv_topArray[i].setEnabled(true);
            // The tag stores the tab's position, which the click listener reads back as the page
            // number.
            tv_topArray[i].setTag(i);


            tv_topArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem((Integer) v.getTag());
                }
            });
        }
    }


}
