/*
 * Screen titled 我的投资 with two tabs of MyInvestFragment pages, one built with MyInvestFragment.ALL
 * and one with MyInvestFragment.RECIVED. A ViewPager holds the pages and a TabPageIndicator above
 * it shows the tabs. The inner adapter serves pages from framentlist and tab titles from Titles by
 * the same index. Tapping the back area finishes the activity.
 */
package com.pelvitec.myinfo.myinvest;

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

public class MyInvestActivity extends BaseActivity implements View.OnClickListener { 
	private LinearLayout ll_top_back;
	private List<Fragment> framentlist;
	private TabPageIndicator indicator;
	private ViewPager viewpager;
	private FragmentManager fm;
	private myFragmentAdapter fragmentAdapter;
	private TextView tv_myinfo_title;
	/**
	 * Indexed in step with framentlist by getPageTitle, so it needs exactly one title per
	 * fragment, in the same order.
	 */
	private String[] Titles = {"全部","感兴趣"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtity_myinfo);
		 
		initView();
	}
 
	private void initView() {
		ll_top_back=(LinearLayout) findViewById(R.id.ll_top_back);
		tv_myinfo_title=(TextView) findViewById(R.id.tv_myinfo_title);
		tv_myinfo_title.setText("我的投资");
		fm=getSupportFragmentManager();
		fragmentAdapter=new myFragmentAdapter(fm);
		indicator=(TabPageIndicator) findViewById(R.id.indicator);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		indicator.setVisibility(View.VISIBLE);
		
		//初始化Fragment
		MyInvestFragment IF1=MyInvestFragment.newInstance(MyInvestFragment.ALL,"test1");
		MyInvestFragment IF2=MyInvestFragment.newInstance(MyInvestFragment.RECIVED,"test1");
		 
		// 初始化存放Fragment的集合
		framentlist=new ArrayList<Fragment>();
		framentlist.add(IF1);
		framentlist.add(IF2);
		
		
		// The pager's adapter is set before the indicator is attached, since the indicator builds
		// its tabs from that adapter's page count and titles.
		viewpager.setAdapter(new myFragmentAdapter(fm));
		// 下标和ViewPager绑定。
		indicator.setViewPager(viewpager); 
		ll_top_back.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break; 
		default:
			break;
		}
	}
	
	//继承FragmentPagerAdapter将Fragment和页面结合在一起
	private class myFragmentAdapter extends FragmentPagerAdapter {
		public myFragmentAdapter(FragmentManager fm) {
			super(fm);
		} 
		/**
		 * Position runs from 0 to getCount()-1, so 0 is the ALL page ("全部") and 1 the RECIVED page
		 * ("感兴趣").
		 */
		@Override
		public Fragment getItem(int position) {
			// 按照集合的顺序。
			return framentlist.get(position);
		} 
		@Override
		public int getCount() {
			return framentlist.size();  
		} 
		// 重写这个方法，将设置每个Tab的标题
		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}

	}
	
}
