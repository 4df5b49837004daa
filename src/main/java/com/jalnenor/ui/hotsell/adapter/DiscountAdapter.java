/*
 * Renders a list of FavorableInfo entries as single title rows, reusing each inflated row through
 * a ViewHolder2 kept in the view's tag. For each position getView sets the title and puts a HOT or
 * NEW icon at the right end of the text for those tags. It also switches the text to the read
 * color when readRecords holds the entry's id and source joined by an underscore, the same key
 * HotSellCache.markRead writes.
 */
package com.jalnenor.ui.hotsell.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;
import java.util.Map;

public class DiscountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FavorableInfo> items;
    Drawable tagIcon;
    Resources resources;
    private LayoutInflater inflater;
    private FavorableInfo currentItem;
    private Map<String, String> readRecords;

    public DiscountAdapter(Context context, ArrayList<FavorableInfo> items,
            Map<String, String> readRecords) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.readRecords = readRecords;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each branch below sets both the compound drawable and the text color, because a recycled row
     * still carries whatever the last entry it showed left on it.
     */
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        currentItem = items.get(postion);

        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.discount_content_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_content);
            // Colors captured at inflation are restored for unread entries, undoing the read color
            // a previous bind may have applied to this recycled row.
            holder.defaultColors = holder.title.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        holder.title.setText(currentItem.getTitle());

        String id = currentItem.getId();
        String tag=currentItem.getTag();
        String source = currentItem.getSource();
        // Tags other than HOT and NEW, and an empty tag, clear the compound drawables.
        if(ParseUtils.isEmpty(tag) || "".equals(tag)){
            holder.title.setCompoundDrawables(null, null, null, null);
        }else if ("HOT".equals(tag)) {
            tagIcon = resources.getDrawable(R.drawable.icon_hothot);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set first,
            // here to the icon's minimum size.
            tagIcon.setBounds(0, 0, tagIcon.getMinimumWidth(), tagIcon.getMinimumHeight());
            holder.title.setCompoundDrawables(null, null, tagIcon, null);
            holder.title.setCompoundDrawablePadding(dipToPx(10));
        }else if ("NEW".equals(tag)) {
            tagIcon = resources.getDrawable(R.drawable.icon_hotnew);
            tagIcon.setBounds(0, 0, tagIcon.getMinimumWidth(), tagIcon.getMinimumHeight());
            holder.title.setCompoundDrawables(null, null, tagIcon, null);
            holder.title.setCompoundDrawablePadding(dipToPx(10));
        }else{
            holder.title.setCompoundDrawables(null, null, null, null);
        }
        
        
        // The key format id_source must match the one HotSellCache.markRead stores, or read
        // entries will never change color.
        if (readRecords.containsKey(id + "_" + source)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.textview_color));
        } else {
            holder.title.setTextColor(holder.defaultColors);
        }

        return convertView;
    }

    private class ViewHolder2 {
        TextView title;// 标题
        ColorStateList defaultColors;
    }

    /** 像素和dp转换的方法 */
    public int dipToPx(int dip) {
        // Adds 0.5 with the sign of dip before truncating, so the result rounds to nearest: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28, and -3dp at density 1.5 gives -4.5 - 0.5 = -5.
        int value = (int) ((dip >= 0 ? 0.5f : -0.5f) + dip
                * context.getResources().getDisplayMetrics().density);
        return value;
    }

}
