/*
 * Keeps Main's two tab headers in step with its pager: page 0 highlights the month tab and page 1
 * the day tab. Each switch sets the indicator visibility, background and text colour of both tabs,
 * so neither keeps an outdated look. Other pages change nothing, and the scroll callbacks are
 * empty.
 */
package com.jalnenor.ui.card;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnenor.R;

/**
 * 查询智慧月/智慧天切换
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final Main main;

    TabPageChangeListener(Main main) {
        this.main = main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            // Month selected: its indicator shows, its bar uses the clicked drawable and its text
            // takes 0xffff4800. The day tab goes back to the normal drawable and 0xff6e6e6e.
            case 0:
                main.dayQueryImageView.setVisibility(View.INVISIBLE);
                main.monthQueryImageView.setVisibility(View.VISIBLE);

                main.dayQueryBar.setBackgroundResource(R.drawable.card_query_clock_tablebar_nomal);
                main.monthQueryBar.setBackgroundResource(R.drawable.card_query_tablebar_click);
                main.dayQueryTv.setTextColor(0xff6e6e6e);
                main.monthQueryTv.setTextColor(0xffff4800);
                break;
            // The mirror of case 0, with the day tab highlighted instead.
            case 1:
                main.dayQueryImageView.setVisibility(View.VISIBLE);
                main.monthQueryImageView.setVisibility(View.INVISIBLE);

                main.dayQueryBar.setBackgroundResource(R.drawable.card_query_clock_tablebar_click);
                main.monthQueryBar.setBackgroundResource(R.drawable.card_query_tablebar_nomal);
                main.dayQueryTv.setTextColor(0xffff4800);
                main.monthQueryTv.setTextColor(0xff6e6e6e);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
