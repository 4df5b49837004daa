/*
 * Lists city names for the school picker and highlights the row at
 * SchoolListActivity.selectedCityIndex.
 */
package com.jalnenor.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.school.SchoolListActivity;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> names;
    private ArrayList<String> codes;
    private ListView listView;
    private LayoutInflater inflater;
    public CityAdapter(Context context, ArrayList<String> names,
            ArrayList<String> code,ListView listView) {
        this.context = context;
        this.names = names;
        this.codes = code;
        this.listView=listView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows names.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String name = names.get(position);
        CityViewHolder holder;
        if(view==null){
            holder=new CityViewHolder();
            view=inflater.inflate(R.layout.city_list_item, null);
            holder.nameView=(TextView)view.findViewById(R.id.cityname);
            view.setTag(holder);
        }else{
            holder=(CityViewHolder)view.getTag();
        }
        holder.nameView.setText(name);
        // The selected row gets an orange background with white text, and the others get light
        // grey with dark grey text. Both branches must set colours, or a recycled row would keep
        // an old highlight. The index is static and read at bind time, so changing it needs
        // notifyDataSetChanged to repaint.
        if(position==SchoolListActivity.selectedCityIndex){
            view.setBackgroundColor(0xFFFB9543);
            holder.nameView.setTextColor(0xFFFFFFFF);
        }else{
            view.setBackgroundColor(0xFFE5E5E5);
            holder.nameView.setTextColor(0xFF333333);
        }
        return view;
    }
    private class CityViewHolder{
        TextView nameView;
    }
}
