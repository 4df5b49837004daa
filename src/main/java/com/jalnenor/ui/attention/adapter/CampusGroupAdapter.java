/*
 * Grid adapter whose entries are maps with a "title" key. Positions 0 to 4 show the title, and
 * position 5 shows a "more" cell with icon_more. Rows are only built once setKeyword has given a
 * non-null keyword. Until then getView returns convertView unchanged.
 */
package com.jalnenor.ui.attention.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.business.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampusGroupAdapter extends BaseAdapter
{

	private List<HashMap<String, String>> items;

	private String keyword;

	private LayoutInflater inflater;

	private Context context;

	public CampusGroupAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = new ArrayList<HashMap<String, String>>();
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int index)
	{
		return items.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder2 holder;
		if (keyword != null)
		{
			if (convertView == null)
			{
				holder = new ViewHolder2();
				// Inflating against parent with false applies the grid's layout params without
				// attaching the row.
				convertView = inflater.inflate(R.layout.campus_group_item, parent, false);
				holder.image = (RoundImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder2) convertView.getTag();
			}
			// Positions past 5 run neither branch and keep whatever a recycled view last showed.
			if(position<5) {
				holder.title.setText(items.get(position).get("title"));
			}else if(position ==5) {
				// Only the "more" cell sets the image, and title cells keep the layout's image or
				// the recycled one.
				holder.image.setImageResource(R.drawable.icon_more);
				holder.title.setText("更多");
			}
		}
		return convertView;
	}

	/* item项的对象 */
	class ViewHolder2
	{
		RoundImageView image;

		TextView title;
	}
}
