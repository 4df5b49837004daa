/*
 * Opens GroupBuyDetailActivity for an order row with a left-slide transition, always passing
 * "groupBuyId" and "cityCode". "orderStatusName" and "orderNum" are added only when the status is
 * not blank, and "disType" only when the type is not blank. Unlike the list row listener, there is
 * no visitor check.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.groupbuy.GroupBuyDetailActivity;
import com.jalnenor.util.CommonUtils;

class MyGroupBuyItemClickListener implements View.OnClickListener {

    /**
     * The adapter is used only to reach its activity for starting the detail screen.
     */
    final MyGroupBuyAdapter adapter;
    final String groupbuyId;
    final String cityCode;
    final String orderStatus;
    final String orderNum;
    final String disType;


    MyGroupBuyItemClickListener(MyGroupBuyAdapter adapter, String groupbuyId, String cityCode, String orderStatus, String orderNum, String disType) {
        this.adapter = adapter;
        this.groupbuyId = groupbuyId;
        this.cityCode = cityCode;
        this.orderStatus = orderStatus;
        this.orderNum = orderNum;
        this.disType = disType;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.activity, GroupBuyDetailActivity.class);
        intent.putExtra("groupBuyId", groupbuyId);
        intent.putExtra("cityCode", cityCode);
        // The order number goes out only together with a non-blank status; a blank status drops
        // both extras.
        if (!CommonUtils.isBlank(orderStatus)) {
            intent.putExtra("orderStatusName", orderStatus);
            intent.putExtra("orderNum", orderNum);
        }
        if (!CommonUtils.isBlank(disType)) {
            intent.putExtra("disType", disType);
        }
        adapter.activity.startActivity(intent);
        // Set right after startActivity so the slide applies to this launch.
        adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

}
