/*
 * Keeps the tab bar in step with swipes: each selected pager page index goes to selectTab, the
 * same call TabClickListener makes with 0 or 1. Scroll events are ignored.
 */
package com.jalnenor.ui.newstory;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final SchoolNewsActivity owner;

    ViewPagerPageListener(SchoolNewsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectTab(position);
    }

}
