/*
 * Opens another user's profile page from a buy detail screen, passing the owner id under the
 * "userid" extra. Nothing happens when the current user, their uid or the owner id is missing or
 * blank. When the owner is the viewer, a toast is shown instead of opening the page.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

/**
 * 朋友的主页 需要ownerId
 */
class FriendPageClickListener implements View.OnClickListener {
    final BuyDetialMsgActivity activity;
    FriendPageClickListener(BuyDetialMsgActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        /**
         * 判断当前的ownerId是否与user的id相同
         */
        if ((null != activity.currentUser) && !CommonUtils.isBlank(activity.currentUser.getUid()) && !CommonUtils.isBlank(activity.ownerId)) {
            if (!(activity.currentUser.getUid().equals(activity.ownerId))) {
                Intent intent = new Intent();
                intent.putExtra("userid", activity.ownerId);
                activity.startActivityForIntent(FriendPageActivity.class, intent);
            } else {
                activity.showToast("你不能在此访问自己的主页，试试点别的小伙伴吧");
            }
        }
    }
}
