/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager in list order, one page per fragment.
 * The list holds instances built by the caller; getItem only returns them by position.
 */
package com.jalnenor.ui.business.adapter;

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
    
    @Override
    public int getItemPosition(Object object) {
        // Keeps the base result, so after notifyDataSetChanged existing pages are not moved or
        // removed even if the list changes.
        return super.getItemPosition(object);
    }
}
