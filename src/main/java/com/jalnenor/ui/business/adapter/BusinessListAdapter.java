/*
 * Binds business entries to list rows: name, address, like count, star rating, per-person price,
 * and an icon fetched through a disk-cached BitmapUtils. Rows are recycled through a holder kept
 * in the view's tag, so getView resets the state of each view it shows on every call.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.InSchoolIndexContent;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Held by reference; getCount and getItem read it directly, so the caller's changes appear on
	 * the next refresh.
	 */
	private List<InSchoolIndexContent> items;
	private BitmapUtils bitmapUtils;

	public BusinessListAdapter(Context context,
			List<InSchoolIndexContent> items)
	{
		this.context = context;
		this.items = items;
		// One image loader per adapter, showing the same placeholder while loading and after a
		// failure.
		bitmapUtils = new BitmapUtils(context, ImageCacheConfig.getCachePath());
		bitmapUtils.configDefaultLoadingImage(R.drawable.defauld);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defauld);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		items.get(position).getID();
		String name = items.get(position).getNAME();
		String address = items.get(position).getADDRESS();
		String zan = items.get(position).getCountZan();
		items.get(position).getIS_HOT();
		String rating = items.get(position).getXINGJI();
		String iconUrl = items.get(position).getIMG();
		String price = items.get(position).getRENJUN();
		BusinessListViewHolder holder = null;
		// A null convertView means a new row: it is inflated, its views are looked up once and the
		// holder is stored in the tag. A recycled row reuses that holder.
		if (convertView == null)
		{
			holder = new BusinessListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.into_business_index_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.zan = (TextView) convertView.findViewById(R.id.zan);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.hot = (ImageView) convertView.findViewById(R.id.hot);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else
		{
			holder = (BusinessListViewHolder) convertView.getTag();
		}
		bitmapUtils.display(holder.icon, iconUrl);
		// A blank rating clears the bar. A non-numeric value makes parseFloat throw.
		if (!CommonUtils.isBlank(rating))
		{
			holder.ratingBar.setRating(Float.parseFloat(rating));
		} else
		{
			holder.ratingBar.setRating(0);
		}

		// Likes start hidden and show only for a non-null count other than "0": "12" shows 12,
		// while "0" or null leaves the view hidden.
		holder.zan.setVisibility(View.INVISIBLE);
		if (zan != null)
		{
			holder.zan.setVisibility(View.VISIBLE);
			holder.zan.setText(zan);// 点赞
			if (zan.equals("0"))
				holder.zan.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(name);
		holder.address.setText(address);
		// Distance is hidden on every row.
		holder.distance.setVisibility(View.INVISIBLE);
		// A price of "25" reads ￥25/人. A blank price hides the view, clearing any price left on a
		// recycled row.
		if (CommonUtils.isBlank(price)) {
		    holder.price.setVisibility(View.INVISIBLE);
		} else {
		    holder.price.setVisibility(View.VISIBLE);
		    holder.price.setText("￥" + price + "/人");
		}

		return convertView;
	}

	private class BusinessListViewHolder
	{
		TextView name;
		TextView address;
		TextView zan;
		TextView distance;
		ImageView icon;
		ImageView hot;
		RatingBar ratingBar;
		TextView price;
	}
}
