/*
 * Shows a list of entries held as string maps, reading the "avatar" key as the image address and
 * "title" as the text. Rows reuse their views through a holder stored in the tag. Each bind
 * reloads the image through BitmapHelper2 with the take_photo_new drawable. setItems only swaps
 * the list reference and notifies no observers.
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
import com.jalnenor.util.BitmapHelper2;

import java.util.HashMap;
import java.util.List;

public class MoreAttentionAdapter extends BaseAdapter{

	private Context context;
	
	private List<HashMap<String, String>> items;
	
	public MoreAttentionAdapter(Context context,List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List<HashMap<String, String>> items){
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreAttentionViewHolder holder = null;
		if(convertView == null){
			// Inflated against the parent without attaching it, so the row keeps the layout
			// parameters from its XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.more_attention_item, parent,false);
			holder = new MoreAttentionViewHolder();
			holder.image = (RoundImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (MoreAttentionViewHolder) convertView.getTag();
		}
		
		BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new).display(holder.image, items.get(position).get("avatar"));
		holder.title.setText(items.get(position).get("title"));
		return convertView;
	}

	class MoreAttentionViewHolder {
		RoundImageView image;
		TextView title;
	}
	
}
