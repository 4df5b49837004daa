/*
 * Backs a menu grid with one cell per menu bean plus one trailing "bind" cell. getCount, getItem
 * and getItemId all treat the last position as that extra cell. getView reuses recycled cells
 * through a holder kept in the view tag. It fills each bean cell with its title and an icon: the
 * icon is loaded from the bean's picture URL when one is set, and otherwise is a fixed drawable
 * picked by the bean's code.
 */
package com.jalnenor.ui.card.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.GridMenuBean;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

public class CardMenuAdapter extends BaseAdapter {
    private ArrayList<GridMenuBean> menuList;
    private Context context;

    public CardMenuAdapter(Context context, ArrayList<GridMenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing bind cell, so 3 beans give 4 cells (positions 0 to 3) and an
        // empty list still shows the bind cell.
        return menuList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The last position has no bean behind it, so it yields null; every other position maps
        // straight to the same index in menuList.
        return position == getCount() - 1 ? null : menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The bind cell reports id -1, and bean cells report the bean's own ID.
        return position == getCount() - 1 ? -1 : menuList.get(position).getID();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2;
        // Children are looked up only when a cell is first inflated; the holder stored as the tag
        // lets recycled cells skip findViewById.
        if (convertView == null) {
            holder2 = new ViewHolder2();
            convertView = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.ecard_gridview_item, null);
            holder2.title = (TextView) convertView.findViewById(R.id.ItemText);
            holder2.icon = (ImageView) convertView
                    .findViewById(R.id.ItemImage);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        // Recycled cells may still show the previous cell's picture or background, so both are
        // cleared first. Without this, a bean with no picture and an unlisted code would show a
        // stale icon.
        holder2.icon.setImageDrawable(null);
        holder2.icon.setBackgroundResource(0);
        // Given getCount, only the last position reaches this branch, which renders the fixed bind
        // text and drawable.
        if (menuList == null || position >= menuList.size()) {
            holder2.title.setText("绑定");
            holder2.icon.setBackgroundResource(R.drawable.binding);
            return convertView;
        }
        GridMenuBean bean = menuList.get(position);
        String code = bean.getECARD_CODE();//按code进行对相应的图表设置
        final String pic = bean.getPIC();
        holder2.title.setText(bean.getTITLE());
        // A non-empty picture URL is loaded into the icon with a placeholder shown meanwhile; the
        // code-based drawables below are used only when the URL is empty.
        if (!ParseUtils.isEmpty(pic)) {
            DebugLog.info("pic", pic);
            BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.icon_ykt_bz).display(holder2.icon, pic);
        } else {
            // Codes are matched as exact strings. "09" and "10" share one drawable, as do "06" and
            // "11". Any other code leaves the icon blank, because it was cleared above.
            if ("01".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.usermessage);
            } else if ("02".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_zh);
            } else if ("03".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_change_pass);
            } else if ("04".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.card_recharge);
            } else if ("05".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.consumer_records);
            } else if ("06".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_gs);
            } else if ("07".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_sk);
            } else if ("08".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_bz);
            } else if ("09".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_jf);
            } else if ("10".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_jf);
            } else if ("11".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.icon_ykt_gs);
            } else if ("12".equals(code)) {
                holder2.icon.setBackgroundResource(R.drawable.binding);
            }
        }
        return convertView;
    }

    /**
     * Caches the two child views of a cell so that getView can refill them without looking them up
     * again.
     */
    class ViewHolder2 {
        TextView title;
        ImageView icon;
    }
}
