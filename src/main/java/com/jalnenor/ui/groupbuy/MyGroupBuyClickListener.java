/*
 * Opens MyGroupBuyActivity from the group-buy list for a logged-in user; a login state of 0 shows
 * the visitor login dialog instead.
 */
package com.jalnenor.ui.groupbuy;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class MyGroupBuyClickListener implements View.OnClickListener {
    final GroupBuyListActivity activity;

    MyGroupBuyClickListener(GroupBuyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baseApplication.getLoginState() == 0) {
            DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
        } else {
            activity.startActivityForNoIntent(MyGroupBuyActivity.class);
        }
    }
}
