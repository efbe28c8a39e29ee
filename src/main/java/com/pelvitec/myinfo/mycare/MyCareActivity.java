/*
 * Shows the user's followed items as four swipeable tabs. initView builds one MyCareFragment per
 * category, stores them in a list, and hands that list to an inner FragmentPagerAdapter. The tab
 * indicator is then bound to the pager and reads its titles from the adapter, which takes them
 * from the Titles array. The top-back area closes the screen.
 */
package com.pelvitec.myinfo.mycare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyCareActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_top_back;
    private TextView tv_myinfo_title;
    private FragmentManager fm;
    private myFragmentAdapter fragmentAdapter;
    private TabPageIndicator indicator;
    private ViewPager viewpager;
    private List<Fragment> framentlist;
    /**
     * Tab labels in page order; the index must line up with the fragment added at the same
     * position in framentlist.
     */
    private String[] Titles = {"项目","活动","合伙人","投资人"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_myinfo);
        initView();
    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        tv_myinfo_title = (TextView)findViewById(R.id.tv_myinfo_title);
        tv_myinfo_title.setText("我的关注");
        fm = getSupportFragmentManager();
        fragmentAdapter = new myFragmentAdapter(fm);
        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        indicator.setVisibility(View.VISIBLE);
        // Each page is the same fragment class, told by a type constant which category to show.
        MyCareFragment CF1 = MyCareFragment.newInstance(MyCareFragment.PROJECT,"test1");
        MyCareFragment CF2 = MyCareFragment.newInstance(MyCareFragment.ACTIVITY,"test1");
        MyCareFragment CF3 = MyCareFragment.newInstance(MyCareFragment.PARTNER,"test1");
        MyCareFragment CF4 = MyCareFragment.newInstance(MyCareFragment.INVESTOR,"test1");
        framentlist= new ArrayList<>();
        framentlist.add(CF1);
        framentlist.add(CF2);
        framentlist.add(CF3);
        framentlist.add(CF4);
        // The list is filled before the adapter is attached, because getCount and getItem read it
        // directly.
        viewpager.setAdapter(new myFragmentAdapter(fm));
        // The pager must already have an adapter here, since the indicator builds its tabs from
        // it.
        indicator.setViewPager(viewpager);
        ll_top_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    /**
     * Reads the outer framentlist and Titles, so both must hold the same number of entries, four
     * here.
     */
    private class myFragmentAdapter extends FragmentPagerAdapter {
        public myFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for that page rather than creating a new one.
            return framentlist.get(position) ;
        }

        @Override
        public int getCount() {
            return framentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }
    }
}
