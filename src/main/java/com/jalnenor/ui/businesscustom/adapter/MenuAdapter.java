/*
 * Binds the shared menu list to the grid, one cell per item, each with a name and an icon a sixth
 * of the screen width wide. Cells are reused through a ViewHolder2 stored as the view's tag. The
 * icon is the drawable named by menuIcon, replaced by the downloaded netBmp once IconLoadTask has
 * set it. Positions also serve as item ids.
 */
package com.jalnenor.ui.businesscustom.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.ui.businesscustom.BusinessCustomActivity;
import com.jalnenor.util.ResourceHelper;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private BusinessCustomActivity activity;
    private List<Menu> menus;
    private int screenWidth;

    public MenuAdapter(BusinessCustomActivity context, List<Menu> bookMarks) {
        super();
        this.activity = context;
        // Keeps the activity's own list object, so removals and reorders made there appear after
        // notifyDataSetChanged.
        this.menus = bookMarks;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public int getCount() {
        return menus.size();
    }

    public Object getItem(int position) {
        return menus.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView , ViewGroup parent) {
        ViewHolder2 holder;
        MenuModel menu = (MenuModel) menus.get(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.business_custom_menu_item, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.txt_business_custom_menu_item);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.img_business_custom_menu_item);
            convertView.setTag(holder);
        } else {
            // A reused view already has its holder, so only its content is bound again below.
            holder = (ViewHolder2) convertView.getTag();
        }

        // A null URL fails the second test and goes to the else branch; both branches first set
        // the local drawable.
        if (!"".equals(menu.getIconUrl()) && menu.getIconUrl() != null) {
            holder.iconView.setImageResource(ResourceHelper.getDrawableIdByName(
                    activity, menu.menuIcon));
            if (menu.netBmp != null) {
                holder.iconView.setImageBitmap(menu.netBmp);
            }
        } else {
            holder.iconView.setImageResource(ResourceHelper
                    .getDrawableIdByName(activity, menu.menuIcon));
        }

        ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
        // For example, a screen 1080 pixels wide gives icons of 180 by 180.
        params.width = screenWidth / 6;
        params.height = screenWidth / 6;
        holder.iconView.setLayoutParams(params);
        holder.textView.setText(menu.name);
        // Visibility is reset on every bind, whatever state a reused view was left in.
        convertView.setVisibility(View.VISIBLE);
        return convertView;
    }

}
