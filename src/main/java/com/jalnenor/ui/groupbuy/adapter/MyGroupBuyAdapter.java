/*
 * Binds the user's group-buy orders (ArrayList<MyGroupBuy>) to rows of my_groupbuy_list_item in
 * MyGroupBuyActivity. Each row shows the group name, order number, join count, final price, title
 * and creation time. The delivery type picks the payment badge and decides whether the delivery or
 * pick-up line is shown. A new MyGroupBuyItemClickListener on each bind carries the group id, the
 * mapped network type id, the raw status, the order number and the delivery type to the detail
 * screen.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.groupbuy.MyGroupBuy;
import com.jalnenor.ui.groupbuy.MyGroupBuyActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

/**
 * 我的团购列表适配器,仅用于我的团购列表中，获取对应团购活动，并在界面上显示
 */
public class MyGroupBuyAdapter extends BaseAdapter {
    /**
     * Package-private so MyGroupBuyItemClickListener can start activities through
     * adapter.activity.
     */
    MyGroupBuyActivity activity;
    /**
     * Kept by reference; changes appear after notifyDataSetChanged.
     */
    private ArrayList<MyGroupBuy> myGroupBuys;
    private LayoutInflater inflater;
    private String cityCode;

    public MyGroupBuyAdapter(MyGroupBuyActivity activity,
                             ArrayList<MyGroupBuy> myGroupBuys, String cityCode) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.myGroupBuys = myGroupBuys;
        this.cityCode = cityCode;
    }

    @Override
    public int getCount() {
        return myGroupBuys.size();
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

        final String title = myGroupBuys.get(position).getGROUPNAME();
        final String orderNum = myGroupBuys.get(position).getORDERNO();
        final String distType = myGroupBuys.get(position).getDISTTYPE();
        final int personNum = myGroupBuys.get(position).getJOINCOUNT();
        final String orderStatusName = myGroupBuys.get(position).getSTATUSCAPTION();
        final String wuliuState = myGroupBuys.get(position).getDELIVERY();
        final String pickUpHall = myGroupBuys.get(position).getHALLADDR();
        final String nowPrice = myGroupBuys.get(position).getFINALPRICE();
        final String address = myGroupBuys.get(position).getGROUPBUYTITLE();
        final String groupbuyId = myGroupBuys.get(position).getGROUPID();
        final String time = myGroupBuys.get(position).getCREATETIME();
        // The adapter's city code is mapped through AppUtil's network type map; the result is
        // passed on as "cityCode".
        final String networktypeid = AppUtil.getNetworkTypeMap().get(cityCode);


        MyGroupBuyViewHolder holder;

        // New rows are inflated and looked up once; recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            holder = new MyGroupBuyViewHolder();
            convertView = inflater.inflate(R.layout.my_groupbuy_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.nowPriceView = (TextView) convertView.findViewById(R.id.now_price);
            holder.orderView = (TextView) convertView.findViewById(R.id.order);
            holder.orderStateView = (TextView) convertView.findViewById(R.id.order_state);
            holder.payTypeView = (TextView) convertView.findViewById(R.id.pay_type);
            holder.wuliuStateLabelView = (TextView) convertView.findViewById(R.id.wuliu_state_tv);
            holder.wuliuStateView = (TextView) convertView.findViewById(R.id.wuliu_state);
            holder.personNumView = (TextView) convertView.findViewById(R.id.person_num);

            convertView.setTag(holder);

        } else {
            holder = (MyGroupBuyViewHolder) convertView.getTag();
        }

        holder.titleView.setText(title);
        // Example: order "A100" is shown as "订单号 :A100".
        holder.orderView.setText("订单号 :" + orderNum);
        // Concatenating with an empty string turns the int count into text, so 5 becomes "5".
        holder.personNumView.setText("" + personNum);
        holder.nowPriceView.setText(nowPrice);
        holder.addressView.setText(address);
        holder.timeView.setText(time);

        // Type "0" gets the online-payment badge with a red background and hides the delivery
        // line, whose label and value are filled anyway; the status is shown unchanged.
        if (!CommonUtils.isBlank(distType) && distType.equals("0")) {
            holder.payTypeView.setText("在线付款");
            holder.payTypeView.setBackgroundResource(R.drawable.pic_groupbuy_red);
            holder.wuliuStateLabelView.setVisibility(View.GONE);
            holder.wuliuStateView.setVisibility(View.GONE);
            holder.wuliuStateLabelView.setText("物流配送 :");
            holder.wuliuStateView.setText(wuliuState);
            holder.orderStateView.setText(orderStatusName);
        } else if (!CommonUtils.isBlank(distType) && distType.equals("1")) {
            holder.payTypeView.setText("网选厅取");
            holder.payTypeView.setBackgroundResource(R.drawable.pic_groupbuy_green);
            holder.wuliuStateLabelView.setVisibility(View.VISIBLE);
            holder.wuliuStateView.setVisibility(View.VISIBLE);
            holder.wuliuStateLabelView.setText("预定领取营业厅 :");
            holder.wuliuStateView.setText(pickUpHall);
            String state = orderStatusName;
            // For pick-up orders the status "发货中" is shown as "已参加"; the listener still gets the
            // unchanged status.
            if (orderStatusName.equals("发货中")) {
                state = "已参加";
            }
            holder.orderStateView.setText(state);
        }

        // The listener receives the raw status and type so the detail screen can decide for itself
        // how to show them.
        convertView.setOnClickListener(new MyGroupBuyItemClickListener(this, groupbuyId, networktypeid, orderStatusName, orderNum, distType));

        return convertView;
    }

    /**
     * Caches the ten text views of one order row.
     */
    private class MyGroupBuyViewHolder {
        TextView titleView;
        TextView addressView;
        TextView timeView;
        TextView nowPriceView;
        TextView personNumView;

        TextView orderView;
        TextView orderStateView;
        TextView payTypeView;
        TextView wuliuStateLabelView;
        TextView wuliuStateView;
    }
}
