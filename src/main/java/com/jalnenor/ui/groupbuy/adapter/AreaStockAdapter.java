/*
 * Shows a list of string maps as rows of dialog_groupbuydetail_item. Each row takes its area name,
 * shop name, address and stock from the map keys "areaName", "name", "address" and "stock". The
 * list passed in is kept by reference, so the caller changes it and then notifies the adapter. Row
 * views are recycled through an AreaStockViewHolder stored in each view's tag.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaStockAdapter extends BaseAdapter
{

    /**
     * The constructor always replaces this empty default with the caller's list.
     */
    private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    private Activity activity = null;

    /**
     * The activity serves as the context for inflating rows.
     */
    public AreaStockAdapter(Activity activity, List<Map<String, String>> items)
    {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the whole key-value map for the row.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AreaStockViewHolder areaStockViewHolder;
        // Rows are inflated and their views looked up only once; recycled views get their holder
        // back from the tag.
        if (convertView == null)
        {
            areaStockViewHolder = new AreaStockViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_groupbuydetail_item, null);
            areaStockViewHolder.areaNameView = (TextView) convertView
                    .findViewById(R.id.txt_areaName);
            areaStockViewHolder.shopNameView = (TextView) convertView
                    .findViewById(R.id.txt_name);
            areaStockViewHolder.addressView = (TextView) convertView
                    .findViewById(R.id.txt_address);
            areaStockViewHolder.stockView = (TextView) convertView
                    .findViewById(R.id.txt_stock);
            areaStockViewHolder.titleLine1 = (LinearLayout) convertView
                    .findViewById(R.id.title_line1);
            areaStockViewHolder.titleLine2 = (LinearLayout) convertView
                    .findViewById(R.id.title_line2);

            convertView.setTag(areaStockViewHolder);
        }
        else
        {
            areaStockViewHolder = (AreaStockViewHolder) convertView.getTag();
        }

        // Only four keys are read; any other entries in the map are ignored.
        areaStockViewHolder.areaNameView.setText(items.get(position).get(
                "areaName"));
        areaStockViewHolder.shopNameView
                .setText(items.get(position).get("name"));
        areaStockViewHolder.addressView.setText(items.get(position).get(
                "address"));
        areaStockViewHolder.stockView
                .setText(items.get(position).get("stock"));

        return convertView;
    }
}
