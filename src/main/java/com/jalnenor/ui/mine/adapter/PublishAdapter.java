/*
 * Shows the user's published listings in a ListView with the same row layout and captions as the
 * collect list. Each label is HTML text, a fixed caption followed by a black-font value, rendered
 * through Html.fromHtml. The thumbnail strip is filled from up to two icon URLs on the item. The
 * list passed to setData is only read here, never changed.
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
import com.jalnenor.ui.mine.bean.MinePublishBean.MinePublishBeanContent;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

public class PublishAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	private ArrayList<MinePublishBeanContent> publishList;
	
	public PublishAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Starts empty so getCount returns 0 before any data arrives.
		publishList = new ArrayList<MinePublishBeanContent>();
	}

	public void setData(ArrayList<MinePublishBeanContent> collectList){
		// Stores the caller's list itself; the caller must notify the adapter for the change to
		// show.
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
		final  MinePublishBeanContent info = publishList.get(position);
		PublishListViewHolder vh = null;
		if(convertView == null){
			vh = new PublishListViewHolder();
			// Inflating with a null parent drops the row root's XML layout params, and the list
			// falls back to its defaults.
			convertView = inflater.inflate(R.layout.mine_publish_item,null);
			vh.titleView = (TextView) convertView.findViewById(R.id.item_title_tv);
			vh.timeView = (TextView) convertView.findViewById(R.id.item_fbsj_tv);
			vh.typeView = (TextView) convertView.findViewById(R.id.item_lx_tv);
			vh.addressView = (TextView) convertView.findViewById(R.id.item_wz_tv);
			vh.priceView = (TextView) convertView.findViewById(R.id.item_jg_tv);
			
			vh.imageLayout = (LinearLayout) convertView.findViewById(R.id.item_img_ll);
			vh.image1View = (ImageView) convertView.findViewById(R.id.item_img1_iv);
			vh.image2View = (ImageView) convertView.findViewById(R.id.item_img2_iv);
			// The holder saves findViewById calls when this row is recycled.
			convertView.setTag(vh);
		}else{
			vh = (PublishListViewHolder) convertView.getTag();
		}
		
		vh.titleView.setText(info.getTITLE());
		StringBuilder timeSb = new StringBuilder();
		
		// DateUtils first parses the stored add time into milliseconds, then formats those
		// milliseconds for the row.
		String addTime = DateUtils.formatTimestamp(DateUtils.parseDateToMillis(info.getADDTIME()));
		timeSb.append("发布时间:").append("<font color='#000000'>").append(addTime).append("</font>");
		vh.timeView.setText(Html.fromHtml(timeSb.toString()));
		
		StringBuilder typeSb = new StringBuilder();
		// The &nbsp; entities become non-breaking spaces between the two caption characters once
		// Html.fromHtml runs.
		typeSb.append("类&nbsp;&nbsp;型:").append("<font color='#000000'>");
		// Only the string "1" shows the transfer label; every other value, null included, falls
		// through to the purchase-request label.
		if("1".equals(info.getTYPE())){
			typeSb.append("转让");
		}else{
			typeSb.append("求购");
		}
		typeSb.append("</font>");
		vh.typeView.setText(Html.fromHtml(typeSb.toString()));
		
		StringBuilder addressSb = new StringBuilder();
		addressSb.append("交易地点:").append("<font color='#000000'>").append(info.getPOSITION()).append("</font>");
		vh.addressView.setText(Html.fromHtml(addressSb.toString()));
		
		StringBuilder priceSb = new StringBuilder();
		priceSb.append("价&nbsp;&nbsp;格:").append("<font color='#000000'>").append(info.getPRICE()).append("</font>");
		vh.priceView.setText(Html.fromHtml(priceSb.toString()));
		
		String url1 = info.getIcon();
		String url2 = info.getIcon1();
		// Empty URLs are skipped, so the list ends up with zero, one or two entries in icon, then
		// icon1, order.
		ArrayList<String> list = new ArrayList<String>();
		if (!ParseUtils.isEmpty(url1)) {
			list.add(url1);
		}
		if (!ParseUtils.isEmpty(url2)) {
			list.add(url2);
		}

		// Example: with icon set and icon1 empty the list has one entry, so that image fills the
		// first slot and the second slot goes INVISIBLE but keeps its width.
		if (list != null && list.size() > 0) {
			// Reset each time because a recycled row might still be GONE from an item without
			// images.
			vh.imageLayout.setVisibility(View.VISIBLE);
				if (list.size() == 1 && !"".equals(list.get(0))) {
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image1View, list.get(0));
					vh.image2View.setVisibility(View.INVISIBLE);
				} else if (list.size() >= 2 && !"".equals(list.get(1))) {
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image1View, list.get(0));
					BitmapHelper2.getIconBitmapUtils(context).display(vh.image2View, list.get(1));
					// Shown again because a recycled row may have been set INVISIBLE by a
					// one-image item.
					vh.image2View.setVisibility(View.VISIBLE);
				}
		}else{
			// No URLs at all hides the strip entirely so it takes no space.
			vh.imageLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class PublishListViewHolder{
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
