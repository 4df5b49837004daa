/*
 * Binds an ArrayList<GroupBuyIndex> to rows of groupbuy_index_list_item in GroupBuyListActivity.
 * Each row shows the goods name, title, remaining time, a struck-through original price, the group
 * price, the sold count, a picture loaded by BitmapUtils, and an icon for delivery type "0" or
 * "1". The city code is mapped through AppUtil's network type map once per bind. That value and
 * the row's id go to a new GroupBuyItemClickListener, which opens the detail screen. Views are
 * recycled through a holder in each row's tag.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.groupbuy.GroupBuyIndex;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.groupbuy.GroupBuyListActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 团购列表适配器,仅用于团购列表中，获取对应团购活动，并在界面上显示
 *
 */
public class GroupBuyListAdapter extends BaseAdapter {
    /**
     * Package-private so GroupBuyItemClickListener can reach adapter.activity to start activities
     * and show dialogs.
     */
    GroupBuyListActivity activity;
    /**
     * Kept by reference; getCount reads its size on each call, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<GroupBuyIndex> groupBuys;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private String cityCode;

    public GroupBuyListAdapter(GroupBuyListActivity activity,
                               ArrayList<GroupBuyIndex> groupBuys, String cityCode) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.groupBuys = groupBuys;
        this.cityCode = cityCode;

        // The same drawable is shown while a picture loads and when loading fails.
        bitmapUtils = new BitmapUtils(activity, ImageCacheConfig.getDefaultConfig());
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
    }

    @Override
    public int getCount() {
        return groupBuys.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final String groupbuyId = groupBuys.get(position).getGroupBuyId();
        final String title = groupBuys.get(position).getGoodsName().trim();
        // The city code passed in is translated through the network type map; the mapped value is
        // what the detail screen receives as "cityCode".
        final String networktypeid = AppUtil.getNetworkTypeMap().get(cityCode);
        final String address = groupBuys.get(position).getGroupBuyTitle();
        final long leftTime = groupBuys.get(position).getLeftTime();
        // The remaining time is formatted once per bind and shown only when leftTime is not
        // negative and the result is not blank.
        final String time = AppUtil.formatDuration(leftTime);
        final String distType = groupBuys.get(position).getDistType();
        final String originPrice = groupBuys.get(position).getSalePrice();
        final String nowPrice = groupBuys.get(position).getGroupBuyPrice();
        final String pic = groupBuys.get(position).getPicUrl();
        final String personNum = groupBuys.get(position).getSoldCount();

        GroupBuyViewHolder holder;

        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new GroupBuyViewHolder();
            convertView = inflater.inflate(R.layout.groupbuy_index_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.originPriceView = (TextView) convertView.findViewById(R.id.origin_price);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.distTypeIcon = (ImageView) convertView.findViewById(R.id.dist_type);
            holder.nowPriceView = (TextView) convertView.findViewById(R.id.now_price);
            holder.personNumView = (TextView) convertView.findViewById(R.id.person_num);

            convertView.setTag(holder);

        } else {
            holder = (GroupBuyViewHolder) convertView.getTag();
        }

        // Only "0" and "1" set the delivery icon, each with its own drawable.
        if (distType.equals("0")) {
            holder.distTypeIcon.setVisibility(View.VISIBLE);
            holder.distTypeIcon.setImageResource(R.drawable.pic_buyonline);
        } else if (distType.equals("1")) {
            holder.distTypeIcon.setVisibility(View.VISIBLE);
            holder.distTypeIcon.setImageResource(R.drawable.pic_buy);
        }

        // Example: originPrice "99" becomes "99元", with the strike across all three characters.
        SpannableString ss = new SpannableString(originPrice + "元");
        ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.titleView.setText(title);

        // A negative leftTime always shows "已结束", whatever the formatted string holds.
        if (leftTime < 0) {
            holder.timeView.setText("已结束");
        } else if (!CommonUtils.isBlank(time)) {
            holder.timeView.setText(time);
        }

        holder.addressView.setText(address);
        holder.originPriceView.setText(ss);
        holder.nowPriceView.setText(nowPrice);
        holder.personNumView.setText(personNum);
        // BitmapUtils loads the picture into the icon using the default cache config.
        bitmapUtils.display(holder.iconView, pic);

        // A new listener is set on every bind, so a recycled row opens the row it now shows.
        convertView.setOnClickListener(new GroupBuyItemClickListener(this, groupbuyId, networktypeid));

        return convertView;
    }

    /**
     * Caches the views of one row so findViewById runs only once per inflated view.
     */
    private class GroupBuyViewHolder {
        TextView titleView;
        TextView addressView;
        ImageView iconView;
        ImageView distTypeIcon;
        TextView timeView;
        TextView originPriceView;
        TextView nowPriceView;
        TextView personNumView;
    }
}
