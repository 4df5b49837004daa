/*
 * Highlights the indicator dot for the menu pager's current page once a swipe settles.
 */
package com.jalnenor.ui.main;

import android.support.v4.view.ViewPager;

import com.jalnenor.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    /**
     * Number of dots to update; activity.dotViews must hold at least this many entries.
     */
    final int pageCount;

    PageIndicatorListener(MainActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dots are redrawn only when scrolling becomes idle. Example: with pageCount 3 and current
        // item 1, dot 1 gets dot_blue and dots 0 and 2 get dot_gray.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentPosition = activity.menuPager.getCurrentItem();
            for (int i = 0; i < pageCount; i++) {
                if (currentPosition == i) {
                    activity.dotViews[i]
                            .setImageResource(R.drawable.dot_blue);
                } else {
                    activity.dotViews[i]
                            .setImageResource(R.drawable.dot_gray);
                }
            }
        }
    }
}
