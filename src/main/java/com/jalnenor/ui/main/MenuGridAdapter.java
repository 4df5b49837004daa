package com.jalnenor.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModelTourist;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
    private Context context;
    private List<Menu> items;
    private GridView gridView;
    private final int pageSize = 8;
    private int cellSize;
    private boolean editable;
    private int userType = -1;//1--游客，2--认证用户

    public MenuGridAdapter(){

    }

    /**
     * Copies the slice for pageIndex. For example, pageIndex 2 gives list indices 16 to 23, and a
     * short last page takes only what remains.
     */
    public MenuGridAdapter(Context context, List<Menu> list, GridView gridView, int pageIndex, int cellSize) {
        this.context = context;
        this.items = new ArrayList<>();
        int begin = pageIndex * pageSize, end = begin + pageSize;
        while (begin < list.size() && begin < end) {
            items.add(list.get(begin));
            begin++;
        }
        // The user type comes from the first element of the whole list, so an empty list throws
        // IndexOutOfBoundsException.
        if(list.get(0).getClass().equals(MenuModelTourist.class)){
            this.userType = 1;
        }else{
            this.userType = 2;
        }
        this.gridView = gridView;
        this.cellSize = cellSize;
    }

    public void setEditMode(boolean flag) {
        this.editable = flag;
    }
    private class ViewHolder2 {
        RelativeLayout container;
        LinearLayout itemLayout;
        ImageView icon;
        TextView label,newImageView;
        TextView hotCount;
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

        // Every item reports id 0. Menu ids are carried on the view instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menu menu = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder2 holder = null;
        if(convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.homeitem, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_griditem);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.reLayout_image);
            holder.icon = (ImageView) convertView.findViewById(R.id.homeiv);
            holder.newImageView = (TextView) convertView.findViewById(R.id.home_new);
            holder.label = (TextView) convertView.findViewById(R.id.hometv);
            holder.hotCount = (TextView) convertView.findViewById(R.id.hot_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // The named drawable is always set first, so a recycled view never keeps another cell's
        // downloaded bitmap when this menu has none.
        if("".equals(menu.getIconUrl()) || menu.getIconUrl() == null){
            holder.icon.setImageResource(ResourceHelper.getDrawableIdByName(context, menu.menuIcon));

        }else {
            holder.icon.setImageResource(ResourceHelper.getDrawableIdByName(context, menu.menuIcon));

            if(menu.netBmp != null){
                holder.icon.setImageBitmap(menu.netBmp);
            }
        }
        if(!ParseUtils.isEmpty(menu.isNew)&&menu.isNew.equals("1")){
            holder.newImageView.setVisibility(View.INVISIBLE);
            holder.newImageView.bringToFront();
        }else{
            holder.newImageView.setVisibility(View.INVISIBLE);
        }

        int id = menu.id;
        String myId = menu.myId;
        // The unread badge shows only for myId "12" with a stored count above zero. Otherwise it
        // is set to GONE so recycled cells lose it.
        int count = PreferenceHelper.getInteger(context, "NotReadCount");
        if ("12".equals(menu.myId)) DebugLog.verbose("newtag",menu.getName()+"--"+menu.getMyId()+"---"+menu.count);
        if("12".equals(myId) && count > 0){
            DebugLog.info("newtag","-----------------");
            holder.hotCount.setVisibility(View.VISIBLE);
            holder.hotCount.setText("" + count);
            holder.hotCount.bringToFront();
        }else{
            holder.hotCount.setVisibility(View.GONE);

        }
        // id -1 marks the "add function" placeholder cell
        if (-1 == id) {
            if (editable) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.itemLayout.setClickable(false);
                holder.itemLayout.setLongClickable(false);
            } else {
                holder.itemLayout.setVisibility(View.INVISIBLE);
            }
            holder.icon.setImageResource(R.drawable.addfunction);
        }
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // The icon is a square one sixth of cellSize. For example, a cellSize of 720 gives 120
        // pixels.
        params.width = cellSize /6;
        params.height = cellSize/6;
        holder.icon.setLayoutParams(params);
        holder.label.setTextColor(Color.BLACK);
        holder.label.setGravity(Gravity.CENTER);
        holder.label.setText(menu.name);
        // The view id carries the menu id. The placeholder's -1 equals View.NO_ID.
        convertView.setId(id);
        return convertView;
    }

}
