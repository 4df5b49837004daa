/*
 * List adapter that shows push messages, one row per ClientMessages entry, using the
 * push_message_item layout. The list comes in through setMessages and must be set before the
 * ListView asks for a count. getView reuses recycled rows through a ViewHolder stored in the
 * view's tag. For the given position it fills the read-state icon, title, content, formatted time
 * and source.
 */
package com.jalnenor.ui.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<ClientMessages> messages;
    private ClientMessages message;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(ArrayList<ClientMessages> arrayList) {
        this.messages = arrayList;
    }

    public int getCount() {
        // Requires setMessages to have been called with a list first, because the count is read
        // straight from it.
        return this.messages.size();
    }

    public Object getItem(int i) {
        return this.messages.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so one is inflated, its children are looked
        // up once and the holder is kept in its tag. A recycled row reuses the holder from its
        // tag, which skips the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.push_message_item, null);
            viewHolder.stateView = (ImageView) view.findViewById(R.id.push_message_state);
            viewHolder.titleView = (TextView) view.findViewById(R.id.push_message_title);
            viewHolder.timeView = (TextView) view.findViewById(R.id.push_message_time);
            viewHolder.infoView = (TextView) view.findViewById(R.id.push_message_info);
            viewHolder.sourceView = (TextView) view.findViewById(R.id.push_message_source);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The message field is overwritten on every call and only holds the row being bound.
        this.message = this.messages.get(i);
        // An isRead of "0" shows the unread icon; any other value, null included, shows the read
        // icon.
        if ("0".equals(this.message.getIsRead())) {
            viewHolder.stateView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.push_message_no_read));
        } else {
            viewHolder.stateView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.push_message_read));
        }
        viewHolder.titleView.setText(this.message.getContentTitle());
        viewHolder.infoView.setText(this.message.getContent());
        // The raw time is passed through CommonUtils.formatCompactDateTime before display.
        viewHolder.timeView.setText(CommonUtils.formatCompactDateTime(this.message.getTime()));
        viewHolder.sourceView.setText(this.message.getSource());
        return view;
    }

    private class ViewHolder {
        ImageView stateView;
        TextView titleView;
        TextView timeView;
        TextView infoView;
        TextView sourceView;

        private ViewHolder() {
        }
    }
}
