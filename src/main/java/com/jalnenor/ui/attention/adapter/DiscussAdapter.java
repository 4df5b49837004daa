/*
 * List adapter for DiscussActivity's comments, taking the DiscussBean list given to
 * setDiscussions. getView fills each recycled business_comment_list_item row with name, time and
 * content, and hides the layout's rating bar and three image slots. When a row is first inflated,
 * layoutImages sizes those slots into three equal squares across the window. It uses
 * DiscussActivity's getWindowWidth and dip2px to do so.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.DiscussBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.attention.DiscussActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class DiscussAdapter extends BaseAdapter
{

	private List<DiscussBean> discussions;

	private LayoutInflater inflater;
	private DiscussActivity activity;

	public DiscussAdapter(DiscussActivity activity)
	{
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		// Loads use a disk cache at ImageCacheConfig.getDiskCachePath() and show
		// icon_app_downloading both while loading and on failure.
		bitmapUtils = new BitmapUtils(activity, ImageCacheConfig.getDiskCachePath());
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
	}

	/**
	 * This must be called before the list queries the adapter, because getCount reads
	 * discussions.size() without a null check.
	 */
	public void setDiscussions(List<DiscussBean> discussions)
	{
		this.discussions = discussions;
	}

	private BitmapUtils bitmapUtils;

	@Override
	public int getCount()
	{
		return discussions.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reading from the bean before binding lets a null name be swapped for the anonymous label
		// below.
		String userName = discussions.get(position).getUSER_NAME();
		String commentTime = discussions.get(position).getADDTIME();
		String content = discussions.get(position).getCONTENT();
		ViewHolder2 holder;
		if (convertView == null)
		{
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.business_comment_list_item, null);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			// The slot sizes depend only on window width, so they are set once per inflated row
			// and survive recycling.
			layoutImages(holder.image1, holder.image2, holder.image3);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder2) convertView.getTag();
		}

		// These are reset on every bind, new or recycled, so no row shows the rating bar or the
		// image slots.
		holder.ratingBar.setVisibility(View.GONE);
		holder.image1.setVisibility(View.GONE);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setVisibility(View.GONE);

		// Only a null name gets the anonymous-user label, and an empty string is shown as it is.
		if (userName == null)
		{
			userName = "匿名用户";
		}
		DebugLog.info("tag", userName+"username");
		holder.username.setText(userName);
		holder.time.setText(commentTime);
		holder.content.setText(content);
		return convertView;
	}

	private class ViewHolder2
	{
		TextView username;
		TextView time;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView content;
		RatingBar ratingBar;
	}

	private void layoutImages(ImageView image1, ImageView image2, ImageView image3)
	{
		// Each slot is a square of side (W - 4m) / 3, where W is the window width and m is 20dp in
		// pixels, so four margins and three images fill the width. For example, W = 1080 and m =
		// 60 give a side of 280.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3);
		// The first image sits one margin from the left, at x = m, which is 60 in the example.
		params.leftMargin = activity.dip2px(activity, 20.0F);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3);
		// The second image starts after one side and two margins: 280 + 120 = 400. That leaves a
		// 60px gap after the first image, which ends at 340.
		params1.leftMargin = (activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3 + activity.dip2px(activity, 20.0F) * 2;
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) / 3);
		// The third image starts at 2·(W - 4m)/3 + 3m, and multiplying before dividing rounds only
		// once. In the example, 840·2/3 + 180 = 740, so the image ends at 1020 and leaves a 60px
		// right margin.
		params2.leftMargin = (activity.getWindowWidth() - activity.dip2px(activity, 20.0F) * 4) * 2 / 3 + activity.dip2px(activity, 20.0F) * 3;
		image1.setLayoutParams(params);
		image2.setLayoutParams(params1);
		image3.setLayoutParams(params2);
	}

}
