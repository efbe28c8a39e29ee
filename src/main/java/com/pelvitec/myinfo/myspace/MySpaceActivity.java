/*
 * Shows the user's reserved spaces on a screen with one tab. initView builds a single
 * MySpaceFragment with the ORDERED key and puts it in framentlist. It then gives the ViewPager an
 * adapter that reads framentlist and Titles, and links the TabPageIndicator to that pager. The
 * back bar closes the activity.
 */
package com.pelvitec.myinfo.myspace;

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

public class MySpaceActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_myinfo_title;
	private FragmentManager fm;
	private List<Fragment> framentlist;
	/**
	 * getPageTitle reads this array by position, so it needs at least as many entries as
	 * framentlist; with one fragment, only index 0 is ever read.
	 */
	private String Titles[] = new String[] { "已预约" };
	private myFragmentAdapter fragmentAdapter;
	private LinearLayout ll_top_back;
	private TabPageIndicator indicator ;
	  private ViewPager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtity_myinfo);
		initView();
	}

	/**
	 * Must run after setContentView, since every findViewById here looks in the layout set there.
	 */
	private void initView() {
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		tv_myinfo_title = (TextView) findViewById(R.id.tv_myinfo_title);
		tv_myinfo_title.setText("我的空间");

		fm = getSupportFragmentManager();
		fragmentAdapter = new myFragmentAdapter(fm);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		MySpaceFragment SF2 = MySpaceFragment.newInstance(MySpaceFragment.ORDERED, "test1");

		// The list is filled before setAdapter, so getCount already returns 1 when the pager first
		// asks.
		framentlist = new ArrayList<Fragment>();

		framentlist.add(SF2);
		viewpager.setAdapter(new myFragmentAdapter(fm));
		// The indicator builds its tabs from the pager's adapter, so the adapter has to be set
		// first.
		indicator.setViewPager(viewpager);
		ll_top_back.setOnClickListener(this);

	}

	/**
	 * Reads the outer framentlist and Titles fields on each call, so any instance reflects their
	 * current contents.
	 */
	private class myFragmentAdapter extends FragmentPagerAdapter {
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
		// Only the back bar id is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		default:
			break;
		}
	}

}
