/*
 * Lists conversations in a ListView, each row showing the friend's avatar and name, a preview of
 * the message and its time. setData replaces the backing list by reference, and getData returns
 * that same list, so a caller can change it in place and then notify the adapter. Rows reuse a
 * holder cached in the view's tag.
 */
package com.jalnenor.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.util.BitmapHelper2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter
{
	private Context context;

	private LayoutInflater inflater;
	private List<NewMessage> messageList;
	private String userId;

	public MessageAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Starts empty so getCount is 0 until setData is called.
		messageList = new ArrayList<NewMessage>();
	}

	public void setUserPhone(String userId)
	{
		this.userId = userId;
	}

	public void setData(List<NewMessage> messageList)
	{
		this.messageList = messageList;
	}

	/**
	 * Returns the live list rather than a copy; changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public List<NewMessage> getData(){
		return messageList;
	}
	
	@Override
	public int getCount()
	{
		return messageList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Built anew on every bind; the pattern gives a year-month-day date plus a 24-hour time
		// with seconds.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final NewMessage info = messageList.get(position);
		MessageViewHolder vh = null;
		if (convertView == null)
		{
			vh = new MessageViewHolder();
			// Inflated with a null parent, so the row root's XML layout params are dropped.
			convertView = inflater.inflate(R.layout.mine_msg_item, null);
			vh.avatarView = (RoundImageView) convertView.findViewById(R.id.icon);
			vh.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
			vh.contentView = (TextView) convertView.findViewById(R.id.content);
			vh.timeView = (TextView) convertView.findViewById(R.id.item_addtime_tv);
			
			
			convertView.setTag(vh);
		}
		else
		{
			vh = (MessageViewHolder) convertView.getTag();
		}

		BitmapHelper2.getIconBitmapUtils(context).display(vh.avatarView, info.getFriendImg());
		vh.nameView.setText(info.getFriendName());
		
		// Picture messages get a fixed preview text instead of their message content.
		if (info.isPic()) { // 对方发消息-->图片信息
			vh.contentView.setText("图片信息");
		} else {
			vh.contentView.setText(info.getMessageContent());
		}
		
		// SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and throws
		// IllegalArgumentException for any other type.
		vh.timeView.setText(sdf.format(info.getTime()));
		return convertView;
	}

	private class MessageViewHolder
	{
		RoundImageView avatarView;
		TextView nameView;
		TextView contentView;
		TextView timeView;
	}
}
