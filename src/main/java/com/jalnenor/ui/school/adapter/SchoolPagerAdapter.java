/*
 * Supplies a fixed list of SchoolFragment tabs to a ViewPager. FragmentPagerAdapter calls getItem
 * only for positions whose fragment is not already in the FragmentManager.
 */
package com.jalnenor.ui.school.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnenor.ui.school.SchoolFragment;

import java.util.ArrayList;

public class SchoolPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<SchoolFragment> pages;

	public SchoolPagerAdapter(FragmentManager fm,
			ArrayList<SchoolFragment> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// The inherited POSITION_UNCHANGED keeps existing fragments in place on
		// notifyDataSetChanged.
		return super.getItemPosition(object);
	}

}
