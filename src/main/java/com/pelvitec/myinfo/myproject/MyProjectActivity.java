/*
 * Hosts the my-projects screen: a ViewPager of four MyProFragment tabs, a TabPageIndicator showing
 * their titles, and a back bar that finishes the activity. initView creates the fragments in key
 * order ALL, SENDED, IN, ROAD, and that order must match Titles because the pager adapter looks
 * both up by the same position.
 */
package com.pelvitec.myinfo.myproject;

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

public class MyProjectActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUESTCODE = 100;

    private LinearLayout ll_top_back;
    private TextView tv_myinfo_title;
    /**
     * Tab captions, indexed by pager position.
     */
    private String[] Titles= {"全部","投递","入驻","路演"};
    private myFragmentAdapter fragmentAdapter;
    private FragmentManager fm;
    private TabPageIndicator indicator;
    private ViewPager viewpager;

    /**
     * Fragments built once in initView; the pager adapter returns these same instances instead of
     * creating new ones.
     */
    private List<Fragment> framentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_myinfo);
        initView();

    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        tv_myinfo_title = (TextView) findViewById(R.id.tv_myinfo_title);
        tv_myinfo_title.setText("我的项目");
        fm = getSupportFragmentManager();
        fragmentAdapter = new myFragmentAdapter(fm);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator.setVisibility(View.VISIBLE);
        MyProFragment PF1 = MyProFragment.newInstance(MyProFragment.ALL, "test1");
            MyProFragment PF2 = MyProFragment.newInstance(MyProFragment.SENDED, "test2");
            MyProFragment PF3 = MyProFragment.newInstance(MyProFragment.IN, "test2");
            MyProFragment PF4 = MyProFragment.newInstance(MyProFragment.ROAD, "test2");

        framentlist = new ArrayList<>();
            framentlist.add(PF1);
            framentlist.add(PF2);
            framentlist.add(PF3);
            framentlist.add(PF4);
        // The pager gets its adapter before setViewPager, because the indicator builds its tabs
        // from the adapter's count and page titles.
        viewpager.setAdapter(new myFragmentAdapter(fm));
        indicator.setViewPager(viewpager);
        ll_top_back.setOnClickListener(this);
    }

    /**
     * FragmentPagerAdapter keeps each fragment in the FragmentManager and only destroys its view
     * when the page leaves the retained range, which is why MyProFragment caches its root view.
     */
    class myFragmentAdapter extends FragmentPagerAdapter{

        public myFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return framentlist.get(position);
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


    @Override
    public void onClick(View v) {
        // Only the back bar registers this listener, and a click on it closes the screen.
        switch (v.getId()) {
            case R.id.ll_top_back:
                MyProjectActivity.this.finish();
                break;

            default:
                break;
        }

    }


}
