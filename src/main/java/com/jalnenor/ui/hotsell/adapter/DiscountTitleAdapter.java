/*
 * Shows ListItem entries as image-and-title rows and marks at most one row, the one at
 * selectedIndex, with a white background while the rest get the unselected color. setSelected only
 * stores the index, so the caller must refresh the list for a new selection to appear. The
 * starting value -1 matches no position, so no row is highlighted until a selection is set.
 */
package com.jalnenor.ui.hotsell.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.hotsell.bean.ListItem;

import java.util.ArrayList;

public class DiscountTitleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ListItem> items;
	private int selectedIndex = -1;

	public DiscountTitleAdapter(Context context, ArrayList<ListItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Any value outside the list range leaves every row with the unselected background.
	 */
	public void setSelected(int selectedNum) {
		selectedIndex = selectedNum;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountTitleHolder holder = null;
		if (convertView == null) {
			holder = new DiscountTitleHolder();
			convertView = inflater.inflate(R.layout.discount_title_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.discount_img);
			holder.title = (TextView) convertView.findViewById(R.id.discount_title);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_hot);
			convertView.setTag(holder);
		} else {
			holder = (DiscountTitleHolder) convertView.getTag();
		}
		// Image, title and background are all set on every bind, so a recycled row drops the
		// previous position's content and highlight.
		Drawable drawaable = items.get(position).getImg();
		String title = items.get(position).getTitle();
		holder.image.setImageDrawable(drawaable);
		holder.title.setText(title);
		if (selectedIndex == position) {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.city_list_unselect));
		}

		return convertView;
	}

	private class DiscountTitleHolder {
		TextView title;
		ImageView image;
		RelativeLayout layout;
	}
}
