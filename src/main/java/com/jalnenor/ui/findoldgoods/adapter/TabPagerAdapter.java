/*
 * Pages a fixed list of BaseFragment tabs in a ViewPager, returning each fragment by its index in
 * the list.
 */
package com.jalnenor.ui.findoldgoods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnenor.ui.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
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
	 * The base behaviour returns POSITION_UNCHANGED, so tabs already created stay in place when
	 * the list changes.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
