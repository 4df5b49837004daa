/*
 * Shows each start city's ride site as a row in the school_list_item layout, the same layout the
 * departure list uses. Recycled rows keep their holder in the view tag. getItem and getItemId both
 * return the position, so the caller resolves the selected StartCityRsp from its own list.
 */
package com.jalnenor.ui.bustickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.busTickets.StartCityRsp;

import java.util.ArrayList;

/**
 * 选取出发地点的适配器
 */
public class StartCityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StartCityRsp> startCities;
	private LayoutInflater listContainer;

	public StartCityAdapter(Context context, ArrayList<StartCityRsp> startCities) {
		super();
		this.context = context;
		this.startCities = startCities;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return startCities.size();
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
		// The ride site is read before the row is prepared, then trimmed when set, so surrounding
		// whitespace is dropped.
		String sideName = startCities.get(position).getRidesite();
		RideSiteViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RideSiteViewHolder();
			convertView = listContainer.inflate(R.layout.school_list_item, null);
			viewHolder.siteNameView = (TextView) convertView.findViewById(R.id.schoolname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RideSiteViewHolder) convertView.getTag();
		}
		viewHolder.siteNameView.setText(sideName.trim());

		return convertView;
	}

	private class RideSiteViewHolder {
		TextView siteNameView;
	}
}
