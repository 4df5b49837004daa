/*
 * Lists MyJoinBean entries as collapsible cards showing a deal name, three formatted dates and a
 * description. getView reuses rows through MyJoinHolder and fills each text, or blanks it when the
 * value is empty. It then resets the row to its expanded state and attaches a fresh
 * ToggleClickListener bound to that holder. The listener, not the adapter, holds the expanded or
 * collapsed state, so that state lasts only as long as the row's current binding.
 */
package com.jalnenor.ui.hotsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.hotsell.bean.MyJoinBean;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

public class MyJoinAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyJoinBean> items;
	private LayoutInflater inflater;

	public MyJoinAdapter(Context context, ArrayList<MyJoinBean> datas) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = datas;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyJoinHolder holder = null;
		// Values are read up front from the entry at this position; the holder is created or
		// fetched afterwards.
		String dealName = items.get(position).getDealName();
		String applyDate = items.get(position).getApplyDate();
		String beginDate = items.get(position).getBeginDate();
		String endDate = items.get(position).getEndDate();
		String dealDesc = items.get(position).getDealDesc();
		if (convertView == null) {
			holder = new MyJoinHolder();
			convertView = inflater.inflate(R.layout.hotsell_myjoin_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
			holder.applyTime = (TextView) convertView.findViewById(R.id.apply_time);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.divider =  convertView.findViewById(R.id.xian);
			convertView.setTag(holder);
		} else {
			holder = (MyJoinHolder) convertView.getTag();
		}
		// Every field is set explicitly, to the value or to an empty string, so a recycled row
		// never keeps text from the entry it last showed.
		if (!ParseUtils.isEmpty(dealName)) {
			holder.title.setText(dealName);
		} else {
			holder.title.setText("");
		}
		if (!ParseUtils.isEmpty(applyDate)) {
			// Apply, begin and end dates all go through the same CommonUtils formatter.
			holder.applyTime.setText(CommonUtils.formatCompactDateTime(applyDate));
		} else {
			holder.applyTime.setText("");
		}
		if (!ParseUtils.isEmpty(beginDate)) {
			holder.startTime.setText(CommonUtils.formatCompactDateTime(beginDate));
		} else {
			holder.startTime.setText("");
		}
		if (!ParseUtils.isEmpty(endDate)) {
			holder.endTime.setText(CommonUtils.formatCompactDateTime(endDate));
		} else {
			holder.endTime.setText("");
		}
		if (!ParseUtils.isEmpty(dealDesc)) {
			holder.detail.setText(dealDesc);
		} else {
			holder.detail.setText("");
		}
		// A new listener starts open, so a reused row is opened again to match it.
		holder.container.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		holder.indicator.setBackgroundResource(R.drawable.list_up);
		// Replacing the listener on each bind drops the previous one along with its toggle state;
		// the new one holds this holder, which stays tied to this row view.
		holder.indicator.setOnClickListener(new ToggleClickListener(this,
				holder));
		return convertView;
	}

	class MyJoinHolder {
		ImageView indicator;
		TextView title;
		TextView applyTime;
		TextView startTime;
		TextView endTime;
		TextView detail;
		RelativeLayout container;
		View divider;

		private MyJoinHolder() {}
	}
}
