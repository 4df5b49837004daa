/*
 * Shows a grid of square image tiles built from a list of MobileLifeBean entries. getView inflates
 * a cell, or reuses one through a ViewHolder2 kept in the view tag. It then sizes the image to
 * imageSize by imageSize, loads the bean's image path through BitmapHelper2 and attaches a
 * MobileLifeClickListener. That listener reads this adapter's activity and items fields to open
 * the bean's page.
 */
package com.jalnenor.ui.rechanger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.rechanger.MobileLifeActivity;
import com.jalnenor.ui.rechanger.bean.MobileLifeBean;
import com.jalnenor.util.BitmapHelper2;

import java.util.ArrayList;

public class MobileLifeAdapter extends BaseAdapter {
	/**
	 * Package-visible so MobileLifeClickListener can use this activity to open pages and play
	 * transitions.
	 */
	MobileLifeActivity activity;
	private LayoutInflater inflater;
	/**
	 * Positions captured when a cell is bound index into this list again on click, so it must
	 * still hold that position then.
	 */
	ArrayList<MobileLifeBean> items ;
	private int imageSize;
	
	/**
	 * imageSize is the edge length in pixels of each square tile.
	 */
	public MobileLifeAdapter(MobileLifeActivity activity, ArrayList<MobileLifeBean> items, int imageSize) {
		this.items = items;
		this.activity = activity;
		this.imageSize = imageSize;
		
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so code needing the bean reads items
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder2 {
		ImageView image;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
        // 首次显示网格条目时
        if (convertView == null) 
        {
            holder = new ViewHolder2();
            // 获得容器
            convertView = inflater.inflate(R.layout.mobile_life_grid_item,
                    parent, false);
            // 初始化组件
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            // 保存到容器当中
            convertView.setTag(holder);
        } 
        // 复用
        else 
        {
            // 取出保存的容器
            holder = (ViewHolder2) convertView.getTag();
        }
          // 更新时要设置的属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize,
        		imageSize);
        // Width and height both come from imageSize, so each tile is square, e.g. 120 by 120 for
        // an imageSize of 120.
        holder.image.setLayoutParams(params);
        // A new listener on every bind replaces the one left on a recycled cell, so a tap always
        // uses this cell's current position.
        holder.image.setOnClickListener(new MobileLifeClickListener(this, position));
        
        BitmapHelper2.getIconBitmapUtils(activity).display(holder.image, items.get(position).getIMGPATH());
		
		return convertView;
	}
	
}
