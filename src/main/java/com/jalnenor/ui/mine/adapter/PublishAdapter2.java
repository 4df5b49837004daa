/*
 * Binds PublishInfo items into the shared publish-item row, with the same captions, type mapping
 * and HTML font styling as the other publish adapters. Unlike those, it shows the add time as the
 * first ten characters of the stored string, and it takes the thumbnails from a list of icon URLs
 * held on the item. setList replaces the backing list by reference.
 */
package com.jalnenor.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.mine.bean.PublishBean.PublishInfo;
import com.jalnenor.util.BitmapHelper2;

import java.util.ArrayList;

public class PublishAdapter2 extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	private ArrayList<PublishInfo> publishList;
	
	public PublishAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Starts empty so getCount is 0 until setList is called.
		publishList = new ArrayList<PublishInfo>();
	}

	public void setList(ArrayList<PublishInfo> collectList){
		// Keeps the caller's list itself; notifyDataSetChanged must follow for the view to update.
		this.publishList = collectList;
	}
	
	@Override
	public int getCount() {
		return publishList.size();
	}

	@Override
	public Object getItem(int position) {
		return publishList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final  PublishInfo info = publishList.get(position);
		PublishViewHolder vh = null;
		if(convertView == null){
			vh = new PublishViewHolder();
			// A null parent means the row root's XML layout params are not applied.
			convertView = inflater.inflate(R.layout.mine_publish_item,null);
			vh.titleView = (TextView) convertView.findViewById(R.id.item_title_tv);
			vh.timeView = (TextView) convertView.findViewById(R.id.item_fbsj_tv);
			vh.typeView = (TextView) convertView.findViewById(R.id.item_lx_tv);
			vh.addressView = (TextView) convertView.findViewById(R.id.item_wz_tv);
			vh.priceView = (TextView) convertView.findViewById(R.id.item_jg_tv);
			
			vh.imageLayout = (LinearLayout) convertView.findViewById(R.id.item_img_ll);
			vh.image1View = (ImageView) convertView.findViewById(R.id.item_img1_iv);
			vh.image2View = (ImageView) convertView.findViewById(R.id.item_img2_iv);
			// Caching the holder in the tag lets recycled rows skip the view lookups.
			convertView.setTag(vh);
		}else{
			vh = (PublishViewHolder) convertView.getTag();
		}
		
		vh.titleView.setText(info.getTitle());
		StringBuilder timeSb = new StringBuilder();
		// substring(0, 10) needs an add time of at least ten characters and throws otherwise, so
		// getAddtime must also not return null.
		timeSb.append("发布时间:").append("<font color='#000000'>").append(info.getAddtime().substring(0, 10)).append("</font>");
		vh.timeView.setText(Html.fromHtml(timeSb.toString()));
		
		StringBuilder typeSb = new StringBuilder();
		typeSb.append("类&nbsp;&nbsp;型:").append("<font color='#000000'>");
		// Only "1" selects the transfer label; any other type, null included, shows the
		// purchase-request label.
		if("1".equals(info.getType())){
			typeSb.append("转让");
		}else{
			typeSb.append("求购");
		}
		typeSb.append("</font>");
		vh.typeView.setText(Html.fromHtml(typeSb.toString()));
		
		StringBuilder addressSb = new StringBuilder();
		addressSb.append("交易地点:").append("<font color='#000000'>").append(info.getPosition()).append("</font>");
		vh.addressView.setText(Html.fromHtml(addressSb.toString()));
		
		StringBuilder priceSb = new StringBuilder();
		priceSb.append("价&nbsp;&nbsp;格:").append("<font color='#000000'>").append(info.getPrice()).append("</font>");
		vh.priceView.setText(Html.fromHtml(priceSb.toString()));
		
		// Only the first two URLs are used; for example, a list of three shows entries 0 and 1 and
		// ignores the rest.
		ArrayList<String> ico = info.getIcon();

		// A null or empty icon list hides the whole strip.
		if (ico != null && ico.size() > 0) {
				// Set visible on every bind because a recycled row may still be GONE from an item
				// with no icons.
				vh.imageLayout.setVisibility(View.VISIBLE);
				if (ico.size() == 1 && !"".equals(ico.get(0))) {
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image1View, ico.get(0));
					// With a single icon the second slot is hidden but keeps its space, so the
					// first image stays the same size.
					vh.image2View.setVisibility(View.INVISIBLE);
				} else if (ico.size() >= 2 && !"".equals(ico.get(1))) {
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image1View, ico.get(0));
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image2View, ico.get(1));
					// Restored because a recycled row may have been made INVISIBLE by a one-icon
					// item.
					vh.image2View.setVisibility(View.VISIBLE);
				}
		}else{
			vh.imageLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class PublishViewHolder{
		TextView titleView;
		TextView timeView;
		TextView typeView;
		TextView addressView;
		TextView  priceView;
		
		LinearLayout imageLayout;
		ImageView image1View;
		ImageView image2View;
	}
}
