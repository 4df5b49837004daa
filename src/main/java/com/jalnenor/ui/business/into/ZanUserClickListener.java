/*
 * Opens the profile of a user shown in the like list. Nothing happens when the current user
 * message is null or the liker's id is blank. Another user's id starts FriendPageActivity with it
 * as the "userid" extra, while the current user's own id shows a toast instead.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;
import android.view.View;

import com.jalnenor.bean.business.BusinessZan;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class ZanUserClickListener implements View.OnClickListener {
  final IntoBusinessDetailActivity activity;
  final BusinessZan zan;

  ZanUserClickListener(IntoBusinessDetailActivity detailActivity, BusinessZan businessZan) {
    activity = detailActivity;
    zan = businessZan;
  }

  @Override
  public void onClick(View view) {
    UserMessage user = activity.baseApplication.getUserMessage(activity);
    if (user != null) {
        // Both branches require a non-blank liker id, so a blank id falls through with no page and
        // no toast.
        if(!CommonUtils.isBlank(zan.getUSER_ID()) && !user.getUid().equals(zan.getUSER_ID()) ){
            Intent intent = new Intent();
            intent.putExtra("userid", zan.getUSER_ID());
            activity.startActivityForIntent(FriendPageActivity.class,intent);
        }else if(!CommonUtils.isBlank(zan.getUSER_ID()) && user.getUid().equals(zan.getUSER_ID())){
            activity.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
        }
    }
  }
}
