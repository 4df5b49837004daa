/*
 * Keeps NumberCardActivity's tab bar in step with the pager. Selecting page 0 or 1 records the
 * index in the static NumberCardActivity.currentTab, which NumberCardFragment reads in
 * onCreateView and setUserVisibleHint to choose which category to load. It then swaps indicator
 * visibility, bar backgrounds and label colours. The scroll callbacks do nothing, and positions
 * other than 0 and 1 change nothing.
 */
package com.jalnenor.ui.findoldgoods;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnenor.R;

class NumberCardPageListener implements ViewPager.OnPageChangeListener {

    final NumberCardActivity activity;

    NumberCardPageListener(NumberCardActivity activity) {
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
                // The index is static, so every NumberCardFragment and
                // FilterClickListener-triggered load sees the tab chosen here.
                NumberCardActivity.currentTab = 0;
                activity.transferImageView.setVisibility(View.VISIBLE);
                // Only case 0 restores the transfer indicator image; case 1 replaces it with
                // touming.
                activity.transferImageView.setImageResource(R.drawable.tablebar_qh);
                activity.buyImageView.setVisibility(View.INVISIBLE);
                activity.transferBar.setBackgroundResource(R.drawable.zes_transfer_tablebar_click);
                activity.buyBar.setBackgroundResource(R.drawable.zes_buy_tablebar_nomal);
                // The selected label gets 0xFFFF4800 and the other 0xFF6E6E6E, and case 1 swaps
                // the pair.
                activity.transferTv.setTextColor(0xFFFF4800);
                activity.buyTv.setTextColor(0xFF6E6E6E);
                break;
            case 1:
                NumberCardActivity.currentTab = 1;
                activity.transferImageView.setVisibility(View.INVISIBLE);
                activity.buyImageView.setVisibility(View.VISIBLE);
                activity.transferBar.setBackgroundResource(R.drawable.zes_transfer_tablebar_nomal);
                activity.buyBar.setBackgroundResource(R.drawable.zes_buy_tablebar_click);
                activity.transferTv.setTextColor(0xFF6E6E6E);
                activity.buyTv.setTextColor(0xFFFF4800);
                // This branch sets both indicator images. Going back to page 0 restores the
                // transfer indicator image.
                activity.transferImageView.setImageResource(R.drawable.touming);
                activity.buyImageView.setImageResource(R.drawable.tablebar_qh);


                break;
            default:
                break;
        }

    }


}
