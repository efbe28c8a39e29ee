/*
 * Serves pages straight from a fragment list the caller gives. The page count and each page follow
 * that list, which is held by reference.
 */
package com.pelvitec.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
