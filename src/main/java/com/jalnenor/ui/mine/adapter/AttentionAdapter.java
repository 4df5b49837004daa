/*
 * Feeds a ListView with followed items, binding each row's title, avatar, content and follower
 * count through a holder cached in the row's tag. Each bind gives the row's cancel button a fresh
 * DeleteClickListener that carries the row position. The confirm and reply classes read context,
 * userId, attentionList and emptyView straight from this adapter, so setUid and setNoDataLayout
 * should be called before a cancel is confirmed.
 */
package com.jalnenor.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.mine.MineAttentionBean;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.util.BitmapHelper2;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter {

	/**
	 * Package-visible so DeleteClickListener and the callbacks it starts can read context, userId,
	 * attentionList and emptyView directly.
	 */
	Context context;
	String userId;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before setData; HallUpdateCallback removes items from
	 * this same list.
	 */
	List<MineAttentionBean> attentionList;
	RelativeLayout emptyView;
	
	public AttentionAdapter(Context context) {
		    this.context = context;
		    inflater = LayoutInflater.from(context);
		    attentionList = new ArrayList<MineAttentionBean>();
	}
	public void setNoDataLayout(RelativeLayout emptyView){
		 this.emptyView = emptyView;
	}
	
	public void setUid(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Keeps the caller's list reference; callers must call notifyDataSetChanged themselves for the
	 * view to redraw.
	 */
	public void setData(ArrayList<MineAttentionBean> attentionList) {
		this.attentionList = attentionList;
	}

	@Override
	public int getCount() {
		return attentionList.size();
	}

	@Override
	public Object getItem(int position) {
		return attentionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		AttentionViewHolder viewHolder = null;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row gets its
		// holder back from the tag.
		if(convertView == null) {
			
			viewHolder = new AttentionViewHolder();
		    // Passing the parent with attachToRoot false applies the row's XML layout params
		    // without adding the row to the list.
		    convertView = inflater.inflate(R.layout.mine_attention_item, parent, false);
		    
		    viewHolder.titleView = (TextView) convertView.findViewById(R.id.mine_attention_item_title);
		    viewHolder.numView = (TextView) convertView.findViewById(R.id.mine_attention_item_num);
		    viewHolder.contentView = (TextView) convertView.findViewById(R.id.mine_attention_item_content);
		    viewHolder.iconView=(RoundImageView) convertView.findViewById(R.id.icon);
		    viewHolder.cancelView = (TextView)convertView.findViewById(R.id.cancel);
		    
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AttentionViewHolder) convertView.getTag();
		}
		
		viewHolder.titleView.setText(attentionList.get(position).getTITLE());
		// The hall_image placeholder shows until the avatar URL has loaded.
		BitmapHelper2.getBitmapUtilsWithPlaceholder(context,R.drawable.hall_image).display(viewHolder.iconView, attentionList.get(position).getAVATAR());
		viewHolder.contentView.setText(attentionList.get(position).getCONTENT());
		// Appends a person-count suffix, e.g. a follow number of 12 shows as 12人.
		viewHolder.numView.setText(attentionList.get(position).getFOLLOWNUM()+"人");
		// A new listener on each bind, because a recycled row's cancel button must point at the
		// position it now shows.
		viewHolder.cancelView.setOnClickListener(new DeleteClickListener(this,position));
		
		return convertView;
	}
	class AttentionViewHolder {
		
		TextView titleView;
		TextView numView;
		TextView contentView;
		RoundImageView iconView;
		TextView cancelView;
		
	}
}
