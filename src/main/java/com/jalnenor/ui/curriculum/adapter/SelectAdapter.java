/*
 * Feeds a wheel picker with one text row per string in the list. Each call inflates a new row
 * layout and shows the string at that index, and a null list gives zero items.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.List;

public class SelectAdapter extends WheelViewAdapter {
	List<String> selete_List;
	Context context;
	

	public SelectAdapter(List<String> selete_List,Context context) {
		super();
		this.selete_List = selete_List;
		this.context=context;
	}

	@Override
	public View getItem(int position, View convertView, ViewGroup parent) {
		String arr = selete_List.get(position);
		// The recycled view passed in is ignored, and a new row is inflated on each call.
		convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.phone_market_select_top_item, null);
		TextView item_txt = (TextView) convertView .findViewById(R.id.txt_market_seletec_top_item);
		item_txt.setText(arr);
		return convertView;
	}

	@Override
	public int getItemsCount() {
		return selete_List != null ? selete_List.size() : 0;
	}

}
