/*
 * Handles clicks on the detail screen's buy button and picks the next request from the activity's
 * statusText and groupBuyName, both of which DetailLoadCallback sets.
 */
package com.jalnenor.ui.groupbuy;

import android.view.View;

import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;

class BuyButtonClickListener implements View.OnClickListener {
    final GroupBuyDetailActivity activity;

    BuyButtonClickListener(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A login state of 0 stops here and shows the visitor login dialog.
        if (activity.baseApplication.getLoginState() == 0) {
            DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
        } else {
            // The progress dialog is shown only for the two statuses that go on to make a request.
            // Any other statusText does nothing at all.
            if (!CommonUtils.isBlank(activity.statusText)
                    && (activity.statusText.equals("1") || activity.statusText.equals("0"))) {
                DialogManager.getInstance()
                        .showProgress(activity.getSelfActivity(), "加载数据中...");
            }
            if (!CommonUtils.isBlank(activity.statusText) && activity.statusText.equals("1")) {
                activity.loadJbList();
            }
            if (!CommonUtils.isBlank(activity.statusText) && activity.statusText.equals("0")) {
                // A groupBuyName of "2" resumes payment with the stored orderNum. Other values go
                // through loadGoodsInfo.
                if (!CommonUtils.isBlank(activity.groupBuyName) && activity.groupBuyName.equals("2")) {
                    if (!CommonUtils.isBlank(activity.orderNum)) {
                        activity.startAlipayPay(activity.orderNum, "", "");
                    }
                } else {
                    activity.loadGoodsInfo();
                }
            }
        }
    }
}
