/*
 * Sends a tap on a search result to its detail screen. Type "1" opens the transfer detail activity
 * and any other type opens the buy detail activity. Either way the item id and class id go along
 * as extras. When the application's login state is 0, a visitor login dialog is shown and no
 * screen is started.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.util.DialogUtil;

/**
 * 点击二手交易搜索结果列表项的事件监听器
 */
class ResultItemClickListener implements View.OnClickListener {
    final FindOldSearchActivity.GoodsAdapter adapter;
    final String type;
    final String id;
    final String classId;

    ResultItemClickListener(FindOldSearchActivity.GoodsAdapter adapter, String type, String id, String classId) {
        this.adapter = adapter;
        this.type = type;
        this.id = id;
        this.classId = classId;
    }

    @Override
    public void onClick(View v) {
        Intent resultDetailIntent = new Intent();
        if (type.equals("1")) {
            resultDetailIntent.setClass(adapter.activity, TransferDetialMsgActivity.class);
        } else {
            resultDetailIntent.setClass(adapter.activity, BuyDetialMsgActivity.class);
        }
        resultDetailIntent.putExtra("id", id);
        resultDetailIntent.putExtra("classId", classId);
        /**
         * 若未登录，则点击后不能直接访问，需登录
         */
        if (adapter.activity.baseApplication.getLoginState() == 0) {
            DialogUtil.createVisitorLoginDialog(adapter.activity.getSelfActivity()).show();
        } else {
            adapter.activity.startActivity(resultDetailIntent);
            // The slide animation pair is applied right after startActivity, so it affects this
            // transition.
            adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);

        }
    }
}
