/*
 * Keeps the banner pager's indicator dots in step with the selected page and wraps the pager
 * around its ends. atRest is cleared when a drag starts and set again when the pager begins
 * settling. So the jump on reaching idle only happens after a drag that went idle with no settling
 * phase in between.
 */
package com.jalnenor.ui.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalnenor.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment host;
    final int count;
    final ImageView[] dots;
    /**
     * True unless a drag has started and the pager has not yet begun to settle.
     */
    boolean atRest;

    DotPageChangeListener(final MainFragment host, final int count, ImageView[] dots) {
        this.host = host;
        this.count = count;
        this.dots = dots;
        this.atRest = true;
    }

    @Override
    public void onPageSelected(int selectItem) {
        // count must not exceed dots.length. Example: count 3 and selectItem 1 give grey, white,
        // grey.
        for (int i = 0; i < count; i++) {
            if (i == selectItem) {
                dots[i].setImageResource(R.drawable.white_point);
            } else {
                dots[i].setImageResource(R.drawable.grey_point);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Example with 4 banner views: going idle at item 3 after such a drag jumps to 0
                // without animation, and going idle at item 0 jumps to 3.
                if (host.banner.getCurrentItem() == host.bannerViews.size() - 1
                        && !atRest) {
                    host.banner.setCurrentItem(0, false);
                } else if (host.banner.getCurrentItem() == 0
                        && !atRest) {
                    host.banner.setCurrentItem(host.bannerViews.size() - 1,
                            false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://viewpage 开始滑动
                atRest = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING://viewpage 自动滑向目标页
                atRest = true;
                break;
            default:
                break;
        }
    }
}
