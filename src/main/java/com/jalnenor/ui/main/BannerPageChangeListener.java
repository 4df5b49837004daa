/*
 * Keeps the banner's dot indicators and looping in step with the ViewPager. Each selected page
 * lights its own dot and greys the rest. When a drag ends at either edge without the pager
 * settling, the pager jumps to the opposite end with no animation, so swiping past the last page
 * wraps to the first and vice versa.
 */
package com.jalnenor.ui.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalnenor.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        final MainActivity mainActivity;
        final int pageCount;
        final ImageView[] pointViews;
        /**
         * Starts true, so no wrap happens before the first drag. Only a DRAGGING to IDLE sequence
         * with no SETTLING in between leaves it false at idle.
         */
        boolean scrolling=true;

    BannerPageChangeListener(MainActivity mainActivity, int pageCount, ImageView[] views) {
        this.mainActivity = mainActivity;
        this.pageCount = pageCount;
        this.pointViews=views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 设置小点高亮显示
        for (int i = 0; i < pageCount; i++) {
            if (i == position) {
                pointViews[i].setImageResource(R.drawable.white_point);
            } else {
                pointViews[i].setImageResource(R.drawable.grey_point);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Example with 4 pageViews: on page 3, dragging further cannot settle, so idle
                // arrives with scrolling false and the pager jumps to page 0.
                if (mainActivity.bannerPager.getCurrentItem() == mainActivity.pageViews.size() - 1 && !scrolling) {
                    mainActivity.bannerPager.setCurrentItem(0, false);
                } else {
                    if (mainActivity.bannerPager.getCurrentItem() == 0 && !scrolling) {
                        mainActivity.bannerPager.setCurrentItem(
                                mainActivity.pageViews.size() - 1, false);
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                scrolling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                scrolling = true;
                break;
        }
    }
}
