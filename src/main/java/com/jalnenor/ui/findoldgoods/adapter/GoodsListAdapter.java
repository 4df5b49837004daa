/*
 * Binds a list of second-hand goods entries to rows of the number_card_transefer_item layout.
 * getView recycles rows through a GoodsViewHolder stored as the view tag, and bindView looks up
 * each child view again and fills it from the entry at that position. The row shows the title,
 * price, school and a relative posting time. Top and corner icons are shown or hidden depending on
 * the adapter's mode, the entry's top flag and its icon URL. Icons load through one BitmapUtils
 * instance that uses a placeholder image while loading and on failure.
 */
package com.jalnenor.ui.findoldgoods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsRspContentBen;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DateUtils;
import com.jalnenor.widget.EnhanceWordWrapTextView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<OldGoodsRspContentBen> goods;
	private BitmapUtils imageLoader;
	/**
	 * Mode 1 forces the corner icon to be visible on every row.
	 */
	private int mode;

	public GoodsListAdapter(Activity activity, ArrayList<OldGoodsRspContentBen> goods, int mode) {
		this.activity = activity;
		this.mode = mode;
		this.goods = goods;
		imageLoader = new BitmapUtils(this.activity, ImageCacheConfig.getConfig());
		imageLoader.configDefaultLoadingImage(R.drawable.defauld);
		imageLoader.configDefaultLoadFailedImage(R.drawable.defauld);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder starts empty; bindView fills its fields for new and recycled rows alike.
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.number_card_transefer_item, parent, false);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		bindView(holder, position, convertView);
		return convertView;
	}

	private void bindView(GoodsViewHolder holder, int position, View convertView) {
		OldGoodsRspContentBen ben = goods.get(position);

		// 置顶标识
		holder.topImage = (ImageView) convertView.findViewById(R.id.top_image);
		holder.titleIcon = (ImageView) convertView.findViewById(R.id.title_icon);

		// 角标图标
		holder.urgentIcon = (ImageView) convertView.findViewById(R.id.urgent_icon);

		String istop = ben.getISTOP();
		// The corner icon starts hidden on each bind and is shown only by the cases below.
		holder.urgentIcon.setVisibility(View.GONE);
		if (mode == 1) { // mode 为 1 时始终显示角标
			holder.urgentIcon.setVisibility(View.VISIBLE);
		}
		// An ISTOP of "1" shows the corner, title and top icons; any other value, including null,
		// hides the title and top icons but leaves the corner icon as set above.
		if (istop != null && istop.equals("1")) {
			holder.urgentIcon.setVisibility(View.VISIBLE);

			holder.titleIcon.setVisibility(View.VISIBLE);
			holder.topImage.setVisibility(View.VISIBLE);
		} else {
			holder.titleIcon.setVisibility(View.GONE);
			holder.topImage.setVisibility(View.GONE);
		}
		DebugLog.info("urgent_icon", ben.getIcon());
		// Both branches load the icon; the image check only decides whether the icon is forced
		// visible.
		if ((!CommonUtils.isBlank(ben.getIcon())) && (ben.getIcon().contains(".jpg") || ben.getIcon().contains(".png"))) {
			holder.urgentIcon.setVisibility(View.VISIBLE);
			imageLoader.display(holder.urgentIcon, ben.getIcon());
		} else {
			imageLoader.display(holder.urgentIcon, ben.getIcon());
		}

		// The view is tagged with the icon URL it was last bound to.
		holder.urgentIcon.setTag(ben.getIcon());

		holder.phoneNumber = (EnhanceWordWrapTextView) convertView.findViewById(R.id.phone_number);

		// An ISTRUE of "1" turns on the title view's true-mark with a width of 25 dip, converted
		// to pixels by the hosting BaseFragmentActivity, so the adapter requires that activity
		// type.
		if (!CommonUtils.isBlank(ben.getISTRUE()) && ben.getISTRUE().equals("1")) {
			holder.phoneNumber.setIstrue(true);
			int trueWidth = ((BaseFragmentActivity) activity).dip2px(activity, 25.0F);
			holder.phoneNumber.setTrueWidth(trueWidth);
		} else {
			holder.phoneNumber.setIstrue(false);
		}
		holder.phoneNumber.setText(ben.getTITLE());

		holder.price = (TextView) convertView.findViewById(R.id.price);
		// The price is shown with a "￥" prefix, e.g. 30 becomes "￥30".
		holder.price.setText("￥" + ben.getPRICE());

		holder.schoolName = (TextView) convertView.findViewById(R.id.school_name);
		holder.schoolName.setText(ben.getSCHOOL_NAME());

		holder.time = (TextView) convertView.findViewById(R.id.time);
		// ADDTIME is parsed to milliseconds and then rendered relative to now.
		holder.time.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(ben.getADDTIME())));
	}

	static class GoodsViewHolder {
		ImageView topImage;
		ImageView titleIcon;
		ImageView urgentIcon;
		EnhanceWordWrapTextView phoneNumber;
		TextView price;
		TextView schoolName;
		TextView time;
	}
}
