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

	public void setSelected(int selectedNum) {
		selectedIndex = selectedNum;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DiscountTitleHolder holder = null;
		if (arg1 == null) {
			holder = new DiscountTitleHolder();
			arg1 = inflater.inflate(R.layout.discount_title_item, null);
			holder.image = (ImageView) arg1.findViewById(R.id.discount_img);
			holder.title = (TextView) arg1.findViewById(R.id.discount_title);
			holder.layout = (RelativeLayout) arg1.findViewById(R.id.rl_hot);
			arg1.setTag(holder);
		} else {
			holder = (DiscountTitleHolder) arg1.getTag();
		}
		Drawable drawaable = items.get(arg0).getImg();
		String title = items.get(arg0).getTitle();
		holder.image.setImageDrawable(drawaable);
		holder.title.setText(title);
		if (selectedIndex == arg0) {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.city_list_unselect));
		}

		return arg1;
	}

	private class DiscountTitleHolder {
		TextView title;
		ImageView image;
		RelativeLayout layout;
	}
}
