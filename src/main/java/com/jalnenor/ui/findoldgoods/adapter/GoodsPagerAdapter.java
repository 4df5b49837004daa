/*
 * Pages a fixed list of NumberCardFragment instances in a ViewPager, returning each fragment by
 * its index in the list.
 */
package com.jalnenor.ui.findoldgoods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnenor.ui.findoldgoods.NumberCardFragment;

import java.util.ArrayList;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<NumberCardFragment> fragments;

	public GoodsPagerAdapter(FragmentManager fm, ArrayList<NumberCardFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * Deferring to the base class returns POSITION_UNCHANGED, so changing the list does not
	 * recreate pages that already exist.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
