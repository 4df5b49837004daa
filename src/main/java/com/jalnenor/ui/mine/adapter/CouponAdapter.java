/*
 * Shows a list of coupons, each row with its face value, an expiry date taken from the first eight
 * characters of its update time, and a pay button that opens the recharge page. The constructor
 * first removes every coupon whose date falls before today, working on the list it was given
 * rather than a copy, so getCount and getView only ever see the coupons that were kept. Each row
 * reuses its views through a holder stored as the view's tag.
 */
package com.jalnenor.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.mine.YHQContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.mine.MineYHQActivity;
import com.jalnenor.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 优惠券的适配器类
 *
 */
public class CouponAdapter extends BaseAdapter {

	private ArrayList<YHQContent> coupons;

	private LayoutInflater inflater;

	/**
	 * Package-visible so that RechargeClickListener can start the recharge page and its animation
	 * from this activity.
	 */
	MineYHQActivity activity;

	private class YhqHolder {
		TextView name, date, pay;
	}

	public CouponAdapter(MineYHQActivity activity, ArrayList<YHQContent> coupons) {
		super();
		this.activity = activity;
		this.coupons = coupons;
		inflater = LayoutInflater.from(activity);
		// 移除已过期的优惠券
		for (int i = 0; i < coupons.size(); i++) {
			// The first eight characters are read as yyyyMMdd. Blank or shorter strings skip the
			// check, so those coupons are kept; non-digit characters make parseInt throw out of
			// the constructor.
			String date = coupons.get(i).getUPDATE_TIME();
			if (!CommonUtils.isBlank(date) && date.length() >= 8) {
				Date d = new Date();
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy");// 设置日期格式
				SimpleDateFormat df2 = new SimpleDateFormat("MM");// 设置日期格式
				SimpleDateFormat df3 = new SimpleDateFormat("dd");// 设置日期格式
				int year = Integer.parseInt(df1.format(d));
				int month = Integer.parseInt(df2.format(d));
				int day = Integer.parseInt(df3.format(d));
				int y = Integer.parseInt(date.substring(0, 4));
				int m = Integer.parseInt(date.substring(4, 6));
				int c = Integer.parseInt(date.substring(6, 8));
				// Compares year, then month, then day. Only a date strictly before today is
				// removed, so a coupon dated today is kept.
				if (year > y) {
					// The i-- makes the loop check this index again, because the next coupon has
					// moved into it.
					coupons.remove(i--);
				} else if (year == y) {
					if (month > m) {
						coupons.remove(i--);
					} else if (month == m) {
						if (day > c) {
							coupons.remove(i--);
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the coupon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String num = coupons.get(position).getADDVALUE_VALUE();
		String date = coupons.get(position).getUPDATE_TIME();
		YhqHolder holder;
		if (convertView == null) {
			holder = new YhqHolder();
			convertView = inflater.inflate(R.layout.yhq_czq_list_item, null);
			holder.name = (TextView) (convertView.findViewById(R.id.name));
			holder.date = (TextView) (convertView.findViewById(R.id.date));
			holder.pay = (TextView) (convertView.findViewById(R.id.pay));
			convertView.setTag(holder);
		} else {
			holder = (YhqHolder) convertView.getTag();
		}
		holder.name.setText(num + "元充值劵");
		DebugLog.info("date", date + "--");
		if (!CommonUtils.isBlank(date) && date.length() >= 8) {
			// For example, a date beginning "20241005" is shown as 2024-10-05.
			holder.date.setText("有效期到" + date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
		} else {
			holder.date.setText("");
		}

		// Every row gets the same action, so the page that opens does not depend on which coupon
		// was tapped.
		holder.pay.setOnClickListener(new RechargeClickListener(this));
		return convertView;
	}
}
