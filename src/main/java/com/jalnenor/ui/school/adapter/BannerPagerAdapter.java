package com.jalnenor.ui.school.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 完成图片滚动功能
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Null unless set by the caller. While it is null, banner clicks do nothing.
     */
    OnPageClickListener listener;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * 图片视图缓存列表
     */
    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }


    @Override
    public void finishUpdate(View arg0) {
    }


    /**
     * Each page view is its own item object, which is what isViewFromObject compares. destroyItem
     * keeps the view in the list so it can be added again later.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        View view = views.get(arg1);
        view.setOnClickListener(new BannerItemClickListener(this, arg1));
        return views.get(arg1);
    }


    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
