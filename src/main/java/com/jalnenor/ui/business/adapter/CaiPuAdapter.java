/*
 * Shows a list of CaiPu entries as rows of intoschoolmenuitem, each with a title and a price
 * followed by "元". Rows are recycled through a holder kept as the view tag, so each bind only sets
 * the two texts.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.CaiPu;

import java.util.List;

public class CaiPuAdapter extends BaseAdapter {
    /**
     * Read by reference; the caller must call notifyDataSetChanged after changing it.
     */
    private List<CaiPu> items;
    private Context context;

    public CaiPuAdapter(List<CaiPu> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 vh;
        if (view == null) {
            vh = new ViewHolder2();
            // Inflated only when no recycled row is given; the holder built here is stored as the
            // tag and read back on reuse.
            view = LayoutInflater.from(context).inflate(R.layout.intoschoolmenuitem, null);
            vh.titleText = (TextView) view.findViewById(R.id.title);
            vh.priceText = (TextView) view.findViewById(R.id.price);
            view.setTag(vh);
        } else {
            vh = (ViewHolder2) view.getTag();
        }
        CaiPu caiPu = items.get(position);
        vh.titleText.setText(caiPu.getCP_TITLE());
        // The price is joined as text, so a price of 12 shows as "12元".
        vh.priceText.setText(caiPu.getCP_PRICE() + "元");
        return view;
    }

    /**
     * Caches the two text views of one row so binds skip the lookups.
     */
    class ViewHolder2 {
        TextView titleText;

        TextView priceText;


    }
}
