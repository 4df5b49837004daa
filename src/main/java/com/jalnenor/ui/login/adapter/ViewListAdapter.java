/*
 * Supplies a ViewPager with pages from a list of prebuilt views. The page at each position is the
 * view at the same list index; it is added to the pager when instantiated, removed when destroyed,
 * and also serves as the page's key object.
 */
package com.jalnenor.ui.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {

    // 界面列表
    private List<View> views;

    public ViewListAdapter(List<View> views){
        this.views=views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return views != null? views.size():0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
