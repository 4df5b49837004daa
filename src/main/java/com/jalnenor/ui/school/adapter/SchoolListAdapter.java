/*
 * Shows each SchoolListBean's SCHOOL_NAME as one school_list_item row, reusing rows through a
 * holder that caches the name view.
 */
package com.jalnenor.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.school.bean.SchoolListBean;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<SchoolListBean> schoolList;
    private LayoutInflater inflater;
    public SchoolListAdapter(Context context, ArrayList<SchoolListBean> schoolList ) {
        this.context = context;
        this.schoolList = schoolList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schoolList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, so a caller wanting the bean must index the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String name = schoolList.get(position).getSCHOOL_NAME();
        SchoolViewHolder holder;
         if(view==null){
            holder=new SchoolViewHolder();
            view=inflater.inflate(R.layout.school_list_item, null);
            holder.nameView=(TextView)view.findViewById(R.id.schoolname);
            view.setTag(holder);
        }else{
            holder=(SchoolViewHolder)view.getTag();
        }
        // Set on every bind, because a recycled row still shows its previous school.
        holder.nameView.setText(name);
        return view;
    }
    private class SchoolViewHolder{
        TextView nameView;
    }
}
