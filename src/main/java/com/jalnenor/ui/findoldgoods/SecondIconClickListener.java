package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;

import com.jalnenor.bean.findOldGoods.OtherIconRspBean;

/**
 * Opens the similar item shown at position 1 of the icon row. Without such an item the tap is
 * ignored.
 */
class SecondIconClickListener implements View.OnClickListener {

    final BuyDetialMsgActivity activity;

    SecondIconClickListener(BuyDetialMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.otherIcons != null && activity.otherIcons.size() > 1) {
            OtherIconRspBean icon = activity.otherIcons.get(1);
            Intent intent = new Intent();
            intent.putExtra("id", icon.getID());
            intent.putExtra("classId", icon.getCLASS_ID());
            activity.startActivityForIntent(BuyDetialMsgActivity.class, intent);
        }
    }
}
