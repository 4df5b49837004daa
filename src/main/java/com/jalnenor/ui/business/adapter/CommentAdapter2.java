/*
 * Binds business comments to list rows: user name, formatted time, text, star rating and up to
 * three images. Each row keeps its views in a holder in the tag, and its image slots are sized
 * once when the row is inflated. Image URLs are filtered and loaded through a disk-cached
 * BitmapUtils. Each image gets a click listener that calls showBigImage to open the tapped picture
 * full size.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CommentAdapter2 extends BaseAdapter
{
	private LayoutInflater inflater;
	private BaseActivity activity;
	private ArrayList<SCommentDetail> comments;
	private BitmapUtils bitmapUtils;

	public CommentAdapter2(BaseActivity activity,
			ArrayList<SCommentDetail> comments)
	{
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.comments = comments;
		// One placeholder icon serves both while loading and on failure.
		bitmapUtils = new BitmapUtils(activity, ImageCacheConfig.getCachePath());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
	}

	@Override
	public int getCount()
	{
		return comments.size();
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
		String username = comments.get(position).getUSERNAME();
		String time = comments.get(position).getADDTIME();
		String content = comments.get(position).getCONTENT();
		String xingji = comments.get(position).getXINGJI();
		ArrayList<String> pics = comments.get(position).getPICS();
		DebugLog.info("CommentAdapter", pics.size());
		final CommentViewHolder holder;
		if (convertView == null)
		{
			holder = new CommentViewHolder();
			convertView = inflater.inflate(
					R.layout.business_comment_list_item, null);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			// Slot sizes are set only when a row is created; recycled rows keep those layout
			// params.
			layoutImages(holder.image1, holder.image2, holder.image3);
			convertView.setTag(holder);
		} else
		{
			holder = (CommentViewHolder) convertView.getTag();
		}

		// 分别获取图片Url
		final ArrayList<String> efficientPics = new ArrayList<String>();
		for (String url : pics)
		{
			if (!CommonUtils.isBlank(url) && !url.equals("0"))
			{
				efficientPics.add(url);
			}
		}

		// 加载图片
		if (efficientPics.size() == 0)
		{
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		} else if (efficientPics.size() == 1)
		{
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.INVISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
			bitmapUtils.display(holder.image1, efficientPics.get(0));
		} else if (efficientPics.size() == 2)
		{
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
			bitmapUtils.display(holder.image1, efficientPics.get(0));
			bitmapUtils.display(holder.image2, efficientPics.get(1));
		} else if (efficientPics.size() == 3)
		{
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.image1, efficientPics.get(0));
			bitmapUtils.display(holder.image2, efficientPics.get(1));
			bitmapUtils.display(holder.image3, efficientPics.get(2));
		}
		// New listeners are bound on every call so a recycled row opens this comment's pictures.
		// Each listener checks the list size itself, so tapping an empty slot does nothing.
		holder.image1.setOnClickListener(new FirstImageClickListener(this,
				efficientPics));
		holder.image2.setOnClickListener(new SecondImageClickListener(this,
				efficientPics));
		holder.image3.setOnClickListener(new ThirdImageClickListener(this,
				efficientPics));
		holder.username.setText(username);
		holder.time.setText(CommonUtils.formatCompactDateTime(time));
		holder.content.setText(content);
		// A blank rating clears the bar. A non-numeric value makes parseFloat throw.
		if (!CommonUtils.isBlank(xingji))
		{
			holder.ratingBar.setRating(Float.parseFloat(xingji));
		} else
		{
			holder.ratingBar.setRating(0);
		}

		return convertView;
	}

	/**
	 * Starts ChatBigImageActivity with the URL under the "picUrl" extra and swaps the default
	 * transition for the left_in/left_out animations; the three image listeners call it.
	 */
	final void showBigImage(String imageUrl)
	{
		Intent intent = new Intent(activity, ChatBigImageActivity.class);
		intent.putExtra("picUrl", imageUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Lays out three square slots in one row with equal gaps. With window width W and g =
	 * dip2px(20), each side is (W - 4g) / 3 and the left margins are g, side + 2g and 2(W - 4g)/3
	 * + 3g. For W = 1080 and g = 60, each side is 280 and the margins are 60, 400 and 740, leaving
	 * 60 between slots and at the right edge.
	 */
	private void layoutImages(ImageView image1, ImageView image2,
			ImageView image3)
	{
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((activity
				.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3);
		layoutParams1.leftMargin = activity.dip2px(activity, 20);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((activity
				.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3);
		layoutParams2.leftMargin = (activity.getWindowWidth() - (activity
				.dip2px(activity, 20) * 4)) / 3
				+ activity.dip2px(activity, 20) * 2;
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((activity
				.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3,
				(activity.getWindowWidth() - activity.dip2px(activity, 20) * 4) / 3);
		layoutParams3.leftMargin = (activity.getWindowWidth() - (activity
				.dip2px(activity, 20) * 4))
				* 2
				/ 3
				+ activity.dip2px(activity, 20) * 3;
		image1.setLayoutParams(layoutParams1);
		image2.setLayoutParams(layoutParams2);
		image3.setLayoutParams(layoutParams3);
	}

	private class CommentViewHolder
	{
		TextView username;
		TextView time;
		TextView content;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		RatingBar ratingBar;
	}
}
