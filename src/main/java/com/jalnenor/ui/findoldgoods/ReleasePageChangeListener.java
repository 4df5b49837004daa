/*
 * Keeps ReleaseActivity's tab bar in step with the pager. On selecting page 0 or 1, it records the
 * index in the static ReleaseActivity.currentTab and shows the indicator under the chosen tab
 * while hiding the other. It swaps bar backgrounds and label colours, giving the chosen indicator
 * tablebar_qh and the other touming. The scroll callbacks do nothing, and other positions change
 * nothing.
 */
package com.jalnenor.ui.findoldgoods;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnenor.R;

class ReleasePageChangeListener implements ViewPager.OnPageChangeListener {

    final ReleaseActivity activity;

    ReleasePageChangeListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The index is static, so it is shared by everything that reads
                // ReleaseActivity.currentTab.
                ReleaseActivity.currentTab = 0;
                activity.transferImageView.setVisibility(View.VISIBLE);
                activity.buyImageView.setVisibility(View.INVISIBLE);
                activity.transferBar.setBackgroundResource(R.drawable.zes_transfer_tablebar_click);
                activity.buyBar.setBackgroundResource(R.drawable.zes_buy_tablebar_nomal);
                // The selected label gets 0xFFFF4800 and the other 0xFF6E6E6E, and case 1 swaps
                // the pair.
                activity.transferTv.setTextColor(0xFFFF4800);
                activity.buyTv.setTextColor(0xFF6E6E6E);
                activity.transferImageView.setImageResource(R.drawable.tablebar_qh);
                activity.buyImageView.setImageResource(R.drawable.touming);
                break;
            case 1:
                ReleaseActivity.currentTab = 1;
                activity.transferImageView.setVisibility(View.INVISIBLE);
                activity.buyImageView.setVisibility(View.VISIBLE);
                activity.transferBar.setBackgroundResource(R.drawable.zes_transfer_tablebar_nomal);
                activity.buyBar.setBackgroundResource(R.drawable.zes_buy_tablebar_click);
                activity.transferTv.setTextColor(0xFF6E6E6E);
                activity.buyTv.setTextColor(0xFFFF4800);
                // Both branches set the indicator images as well as toggling
                // visibility.
                activity.transferImageView.setImageResource(R.drawable.touming);
                activity.buyImageView.setImageResource(R.drawable.tablebar_qh);


                break;
            default:
                break;
        }
    }

}
