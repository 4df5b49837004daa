/*
 * Binds a list of AttentionWelcomeBean entries to attention_welcome_item rows, each showing a
 * picture, a title and a group description. A row is inflated only when no recycled view is
 * offered. A WelcomeItemHolder is stored in the row's tag so later binds reuse the cached child
 * views instead of searching for them again. The list given to the constructor is read on every
 * call to getCount and getView, so it must not be null.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.AttentionWelcomeBean;
import com.jalnenor.util.BitmapHelper2;

import java.util.List;

public class AttentionWelcomeAdapter extends BaseAdapter {
    private Context context;
    private List<AttentionWelcomeBean> items;

    /**
     * Caches one row's three child views and travels with that row as its view tag.
     */
    class WelcomeItemHolder {
        ImageView image;
        TextView title;
        TextView content;

        WelcomeItemHolder() {
        }
    }

    public AttentionWelcomeAdapter(Context context, List<AttentionWelcomeBean> list) {
        this.context = context;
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WelcomeItemHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // built. Otherwise the holder saved in the tag is reused and only the data is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.attention_welcome_item,
                    null);
            holder = new WelcomeItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (WelcomeItemHolder) convertView.getTag();
        }
        AttentionWelcomeBean item = this.items.get(position);
        // The ball drawable is shown as the placeholder while the picture at item.getPIC() loads
        // into the recycled ImageView.
        BitmapHelper2.getBitmapUtilsWithPlaceholder(this.context, R.drawable.ball).display(holder.image,
                item.getPIC());
        holder.title.setText(item.getTITLE());
        holder.content.setText(item.getGROUP_DESC());
        return convertView;
    }
}
