/*
 * Adapter for the campus group tiles. Each item is a string map whose "title" value is shown for
 * positions 0 to 4. Position 5 becomes a fixed "更多" tile with the icon_more image. Rows are built
 * only once keyword is non-null. The item list starts empty in the constructor, so getCount is 0
 * until it is filled.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampusGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HashMap<String, String>> items;

    private String keyword;
    private Context context;
    /**
     * Setting a non-null keyword is what lets getView build rows at all. The adapter does not
     * refresh itself here.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public CampusGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        items = new ArrayList<HashMap<String, String>>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With keyword null, the passed convertView is returned as it came in, with no inflation
        // or binding.
        if (keyword != null) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.campus_group_item, parent, false);
                holder.image = (RoundImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // Positions below 5 show the item's own title. Position 5 always shows the "更多" tile,
            // so with six items the sixth map's title is never displayed.
            if(position<5) {
                holder.title.setText(items.get(position).get("title"));
            }else if(position==5){
                holder.image.setImageResource(R.drawable.icon_more);
                holder.title.setText("更多");
            }
        }
        return convertView;
    }

    class GroupViewHolder {
        RoundImageView image;
        TextView title;
    }

}
