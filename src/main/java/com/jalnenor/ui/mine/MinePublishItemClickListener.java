/*
 * Opens the detail screen for one of the user's own published items and waits for its result. Type
 * "1" goes to the transfer detail screen and "2" to the buy detail screen. Any other type does
 * nothing.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.findoldgoods.BuyDetialMsgActivity;
import com.jalnenor.ui.findoldgoods.TransferDetialMsgActivity;
import com.jalnenor.ui.mine.bean.MinePublishBean;

class MinePublishItemClickListener implements AdapterView.OnItemClickListener {
    final MinePublishActivity activity;

    MinePublishItemClickListener(MinePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MinePublishBean.MinePublishBeanContent info = activity.publishList.get(position);
        if ("1".equals(info.getTYPE())) {
            Intent intent = new Intent(activity, TransferDetialMsgActivity.class);
            intent.putExtra("id", info.getID());
            intent.putExtra("classId", info.getCLASS_ID());
            // The flag and delete extras are added here but not by FriendPublishItemClickListener,
            // even though it starts the same two screens.
            intent.putExtra("flag", true);
            intent.putExtra("delete", "111");
            // Request code 200 is what this activity's onActivityResult receives when the detail
            // screen returns.
            activity.startActivityForResult(intent,
                    200);
        } else if ("2".equals(info.getTYPE())) {
            Intent intent = new Intent(activity, BuyDetialMsgActivity.class);
            intent.putExtra("id", info.getID());
            intent.putExtra("classId", info.getCLASS_ID());
            intent.putExtra("flag", true);
            intent.putExtra("delete", "111");
            activity.startActivityForResult(intent,
                    200);
        }
    }
}
