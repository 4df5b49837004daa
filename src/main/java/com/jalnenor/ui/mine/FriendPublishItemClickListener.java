/*
 * Opens the detail screen for a tapped item in the friend's published list and passes the item's
 * id and class id.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.findoldgoods.BuyDetialMsgActivity;
import com.jalnenor.ui.findoldgoods.TransferDetialMsgActivity;
import com.jalnenor.ui.mine.bean.PublishBean;

class FriendPublishItemClickListener implements AdapterView.OnItemClickListener {

    final FriendPageActivity activity;

    FriendPublishItemClickListener(FriendPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        PublishBean.PublishInfo info = activity.publishList.get(position);
        DebugLog.info("tag", info.getAddtime() + "dta");
        String id = info.getId();
        String classId = info.getClass_id();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("classId", classId);
        // Type "1" opens the transfer detail screen, and every other type opens the buy detail
        // screen. MinePublishItemClickListener differs here: it ignores any type other than "1"
        // and "2".
        if (info.getType().equals("1")) {
            activity.startActivityForIntent(TransferDetialMsgActivity.class, intent);
        } else {
            activity.startActivityForIntent(BuyDetialMsgActivity.class, intent);
        }
    }
}
