/*
 * Shows a list of strings as rows of the province_select_item layout, reusing each row's TextView
 * through a holder stored as the view tag. Each string may hold comma-separated parts, and a row
 * displays only the trimmed first part.
 */
package com.jalnenor.ui.findoldgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList<String> items;
	private Context context;

	public ProvinceAdapter(Context context, ArrayList<String> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
		String info = items.get(position);
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.province_select_item, parent, false);
			holder.cityText = (TextView) convertView.findViewById(R.id.city_text);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		// Only the text before the first comma is shown, trimmed; e.g. "Hubei , 42" is shown as
		// "Hubei".
		if (info.split(",").length >= 1)
			holder.cityText.setText(info.split(",")[0].trim());

		return convertView;
	}

	static class ProvinceViewHolder {
		TextView cityText;
	}

}
