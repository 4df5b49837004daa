package com.jalnenor.ui.newstory;

import android.support.v4.view.ViewPager;

/**
 * Swipes forward the selected page index to selectTab, so the tab highlight follows the pager.
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final SchoolNewsActivity owner;

    ViewPagerPageListener(SchoolNewsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        owner.selectTab(arg0);
    }

}
