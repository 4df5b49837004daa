/*
 * Binds a list of string maps to more_attention_item rows, each showing a round avatar from the
 * "avatar" key and a title from the "title" key. Rows are recycled through an AttentionItemHolder
 * kept in the view's tag. setItems swaps the backing list without any change notification, so the
 * caller must refresh the list view itself.
 */
package com.jalnenor.ui.campusbbs.hall;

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

public class MoreAttentionAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, String>> items;

    class AttentionItemHolder {
        RoundImageView image;
        TextView title;

        AttentionItemHolder() {
        }
    }

    public MoreAttentionAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Only replaces the reference; the list view keeps showing old rows until it is told the data
     * changed.
     */
    public void setItems(List<HashMap<String, String>> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionItemHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params to the row without
            // attaching it, since the list attaches rows itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.more_attention_item,
                    parent, false);
            holder = new AttentionItemHolder();
            holder.image = (RoundImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (AttentionItemHolder) convertView.getTag();
        }
        // A map without an "avatar" key yields null here. The take_photo_new drawable is the
        // placeholder while the image loads.
        BitmapHelper2.getBitmapUtilsWithPlaceholder(this.context, R.drawable.take_photo_new).display(
                holder.image, this.items.get(position).get("avatar"));
        holder.title.setText(this.items.get(position).get("title"));
        return convertView;
    }
}
