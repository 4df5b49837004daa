/*
 * Shows the site name of each departure city response as one row of the school_list_item layout,
 * reusing recycled rows through a holder stored in the view tag. getItem returns the position
 * rather than the response object. Click handlers therefore need the original list to find the
 * chosen departure.
 */
package com.jalnenor.ui.bustickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.busTickets.DepartureCityRsp;

import java.util.ArrayList;

public class DepartureAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private ArrayList<DepartureCityRsp> departures;

	public DepartureAdapter(Context context, ArrayList<DepartureCityRsp> departures) {
		super();
		this.context = context;
		this.departures = departures;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return departures.size();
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
		String siteName = departures.get(position).getSite();
		DepartureViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DepartureViewHolder();
			convertView = listContainer.inflate(R.layout.school_list_item, null);
			viewHolder.siteNameView = (TextView) convertView.findViewById(R.id.schoolname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DepartureViewHolder) convertView.getTag();
		}
		// The name is trimmed before display, so leading or trailing spaces in the response are
		// not shown.
		viewHolder.siteNameView.setText(siteName.trim());
		return convertView;
	}

	private class DepartureViewHolder {
		TextView siteNameView;
	}
}
