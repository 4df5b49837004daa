/*
 * Repaints host.pageDots for the pager host.gongGeViewPager only when a scroll comes to rest, so
 * the dots change once per page turn rather than during the swipe.
 */
package com.jalnenor.ui.main;

import android.support.v4.view.ViewPager;

import com.jalnenor.R;

class PageScrollDotListener implements ViewPager.OnPageChangeListener {
    final MainFragment host;
    final int count;

    PageScrollDotListener(final MainFragment host, final int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int index = host.gongGeViewPager.getCurrentItem();
            // count must not exceed host.pageDots.length. Example: count 3 and current item 2 give
            // gray, gray, blue.
            for (int i = 0; i < count; i++) {
                if (index == i) {
                    host.pageDots[i]
                            .setImageResource(R.drawable.dot_blue);
                } else {
                    host.pageDots[i]
                            .setImageResource(R.drawable.dot_gray);
                }
            }
        }
    }
}
