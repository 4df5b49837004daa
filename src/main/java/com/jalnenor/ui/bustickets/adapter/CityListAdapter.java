/*
 * Lists city names in a list view and highlights the row whose position equals the static
 * instanceCount field of CityAndStationSelectActivity. Rows are recycled through a holder kept in
 * the view tag, so every bind sets both the background and the text color.
 */
package com.jalnenor.ui.bustickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.bustickets.CityAndStationSelectActivity;

import java.util.ArrayList;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> cities;
	private LayoutInflater listContainer;
	private ListView listView;

	public CityListAdapter(Context context, ArrayList<String> cities, ArrayList<String> recommendedCities, ListView listView) {
		this.context = context;
		this.cities = cities;
		this.listView = listView;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the city name, so callers must index cities themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String cityInfo = cities.get(position);
		CityViewHolder cityViewHolder;
		if (convertView == null) {
			cityViewHolder = new CityViewHolder();
			// Inflating with a null parent means the row does not take layout params from the
			// list.
			convertView = listContainer.inflate(R.layout.city_list_item, null);
			cityViewHolder.cityNameView = (TextView) convertView.findViewById(R.id.cityname);
			convertView.setTag(cityViewHolder);
		} else {
			cityViewHolder = (CityViewHolder) convertView.getTag();
		}
		cityViewHolder.cityNameView.setText(cityInfo);
		// The selection is read from shared static state at bind time, so a change to
		// instanceCount shows only when rows are redrawn.
		if (position == CityAndStationSelectActivity.instanceCount) {
			convertView.setBackgroundColor(0xfffb9543);
			cityViewHolder.cityNameView.setTextColor(0xffffffff);
		} else {
			// The default colors are set explicitly because a recycled row may still carry the
			// highlight from another position.
			convertView.setBackgroundColor(0xffe5e5e5);
			cityViewHolder.cityNameView.setTextColor(0xff333333);
		}

		return convertView;
	}

	private class CityViewHolder {
		TextView cityNameView;
	}

}
