/*
 * Click handler for one entry in a shop's like list. Tapping another user opens FriendPageActivity
 * for that user id, and tapping yourself shows a toast.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

import com.jalnenor.bean.business.BusinessZan;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class FriendPageClickListener implements View.OnClickListener {
    final BusinessDetailActivity activity;
    final BusinessZan zan;

    FriendPageClickListener(BusinessDetailActivity activity, BusinessZan zan) {
        this.activity = activity;
        this.zan = zan;
    }

    @Override
    public void onClick(View v) {
        UserMessage userMessage = activity.baseApplication.getUserMessage(activity);
        // With no UserMessage the click does nothing.
        if (userMessage != null) {
            // Both branches need a non-blank USER_ID, so a blank id also does nothing. Self is
            // detected by exact string equality of uid and USER_ID.
            if (!CommonUtils.isBlank(zan.getUSER_ID()) && !(userMessage.getUid().equals(zan.getUSER_ID()))) {
                Intent intent = new Intent();
                intent.putExtra("userid", zan.getUSER_ID());
                activity.startActivityForIntent(FriendPageActivity.class, intent);
            } else if (!CommonUtils.isBlank(zan.getUSER_ID()) && userMessage.getUid().equals(zan.getUSER_ID())) {
                activity.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
            }
        }
    }
}
