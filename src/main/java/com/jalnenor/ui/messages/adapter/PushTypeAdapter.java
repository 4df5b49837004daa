package com.jalnenor.ui.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.push.PushType;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from messages, but icon and type name come from pushTypes at the same index, so both
 * lists must be in matching order.
 */
public class PushTypeAdapter extends BaseAdapter {
    BitmapUtils bitmapUtils = null;
    private Context context;
    private ArrayList<ClientMessages> messages;
    private List<PushType> pushTypes;

    public PushTypeAdapter(ArrayList<ClientMessages> messages, Context context, List<PushType> pushTypes) {
        this.messages = messages;
        this.context = context;
        this.pushTypes = pushTypes;
        this.bitmapUtils = BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.push_message_activety);
    }

    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int i) {
        return this.messages.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.pushmessagetypeitem, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
            viewHolder.numView = (TextView) view.findViewById(R.id.num);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.timeView = (TextView) view.findViewById(R.id.time);
            viewHolder.contentView = (TextView) view.findViewById(R.id.content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions past the end of pushTypes return the view unbound, so a recycled row keeps
        // whatever it last showed.
        if (i <= this.pushTypes.size() - 1) {
            this.bitmapUtils.display(viewHolder.imageView, this.pushTypes.get(i).getImagepath());
            DebugLog.info("push", this.pushTypes.get(i).getImagepath() + "-----");
            viewHolder.titleView.setText(this.pushTypes.get(i).getfTypeName());
            viewHolder.contentView.setText(this.messages.get(i).getContentTitle());
            viewHolder.timeView.setText(CommonUtils.formatCompactDate(this.messages.get(i).getTime()));
            viewHolder.numView.setText(this.messages.get(i).getNum());
            // A blank count or any count other than "0" keeps the badge; only "0" hides it.
            if (CommonUtils.isBlank(this.messages.get(i).getNum()) || !this.messages.get(i).getNum().equals("0")) {
                viewHolder.contentView.setText(this.messages.get(i).getContentTitle());
            } else {
                // INVISIBLE, not GONE, so the badge keeps its space in the layout.
                viewHolder.numView.setVisibility(View.INVISIBLE);
                if (CommonUtils.isBlank(this.messages.get(i).getContentTitle())) {
                    // With a zero count and a blank title, placeholder text is shown instead.
                    viewHolder.contentView.setText("暂无消息");
                } else {
                    viewHolder.contentView.setText(this.messages.get(i).getContentTitle());
                }
            }
        }
        return view;
    }

    class ViewHolder {
        TextView numView;
        ImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView contentView;

        ViewHolder() {
        }
    }
}
