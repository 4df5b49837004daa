/*
 * Serves a prebuilt list of comment-list fragments to a ViewPager by index; FragmentPagerAdapter
 * keeps each fragment it has created in the FragmentManager.
 */
package com.jalnenor.ui.timetable.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnenor.ui.timetable.TimetableCommentListFragment;

import java.util.ArrayList;

public class TimetableFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TimetableCommentListFragment> fragments;

    public TimetableFragmentPagerAdapter(FragmentManager fm, ArrayList<TimetableCommentListFragment> listFragments) {
        super(fm);
        this.fragments = listFragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not replace pages
     * already created.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
