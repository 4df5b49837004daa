/*
 * Passes the index of each newly selected ViewPager page to the main activity's updateWeekLabel.
 * The scroll callbacks are left empty.
 */
package com.jalnenor.ui.timetable;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TimetableMainActivity activity;

    TabPageChangeListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.updateWeekLabel(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
