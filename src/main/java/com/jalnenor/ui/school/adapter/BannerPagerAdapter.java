/*
 * Pager adapter over a prepared list of banner page views. Pages are attached and detached, never
 * created here, and each attached page reports taps through BannerItemClickListener.
 */
package com.jalnenor.ui.school.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 完成图片滚动功能
 */
public class BannerPagerAdapter extends PagerAdapter {

    OnPageClickListener listener;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * 图片视图缓存列表
     */
    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        // Stores the caller's list itself, so changes to it must be followed by
        // notifyDataSetChanged.
        this.views = views;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }


    @Override
    public void finishUpdate(View container) {
    }


    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Each page view is its own key, which is why isViewFromObject compares by identity.
        View view = views.get(position);
        view.setOnClickListener(new BannerItemClickListener(this, position));
        return views.get(position);
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
