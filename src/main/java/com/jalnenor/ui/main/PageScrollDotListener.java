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
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Dots are updated only when scrolling settles to idle, not on each page selection.
        // pageDots must hold count entries.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            int index = host.gongGeViewPager.getCurrentItem();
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
