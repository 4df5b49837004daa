package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnenor.R;

/**
 * Supplies a grid of four fixed drawable thumbnails as ImageViews sized from a width given at
 * construction.
 */
public class ImageAdapter extends BaseAdapter {

    private int itemWidth;
    /**
     * Computed once as a quarter of the given width, e.g. 1080 gives 270.
     */
    private int itemHight;
    private Context mContext;

    /**
     * Drawable resource ids; their count sets getCount, and getItem returns the id at a position.
     */
    public Integer[] mThumbIds = {
            R.drawable.default_bg1, R.drawable.default_bg2,
            R.drawable.default_bg3, R.drawable.default_bg4
    };

    public ImageAdapter(Context c, int width) {
        // Integer arithmetic: width 1080 gives (980) / 2 - 26 = 464.
        this.itemWidth = (width - 100) / 2 - 26;
        this.itemHight = width / 4;
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // AbsListView.LayoutParams is used because the parent is an AbsListView, which expects
            // that params type for its children.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // A recycled view keeps the size and scale type set at creation; only its image is
            // replaced below.
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }
}
