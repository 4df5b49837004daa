/*
 * Opens the question author's profile page when clicked, passing the author id as "userid". It
 * shows a toast instead of navigating if the detail is null, if either id is blank, or if the
 * author is the current user.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

 class FriendPageClickListener implements View.OnClickListener {
    final QuestionAnswerActivity activity;

    FriendPageClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.detail != null && !CommonUtils.isBlank(activity.detail.getUserId()) && !CommonUtils.isBlank(activity.user.getUid()) && !activity.detail.getUserId().equals(activity.user.getUid())){
            Intent it = new Intent();
            // This repeats the outer check, so the extra is always set on this path.
            if(activity.detail != null && !CommonUtils.isBlank(activity.detail.getUserId())){
                it.putExtra("userid", activity.detail.getUserId());
            }
            activity.startActivityForIntent(FriendPageActivity.class, it);
        } else {
            activity.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
        }
    }
}
