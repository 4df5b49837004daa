/*
 * Loads the user's coupons into MineYHQActivity. Only status "0" with valid JSON is parsed as a
 * YHQBean. A non-empty list gets a new CouponAdapter set on the list view, while an empty list or
 * any other status shows a no-coupon toast. A failure dismisses dialogs and shows a network toast.
 */
package com.jalnenor.ui.mine;

import com.google.gson.Gson;
import com.jalnenor.bean.mine.YHQBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.mine.adapter.CouponAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class YHQCallback extends DecryptResponseHandler {
    final MineYHQActivity activity;

    YHQCallback(MineYHQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
    }

    @Override
    public void success(String json, String status) {
        super.success(json, status);
        DialogManager.getInstance().dismissAll();
        if ("0".equals(status) && !CommonUtils.isBlank(status)) {
            // Status "0" with invalid JSON falls through quietly, leaving no adapter change and no
            // toast.
            if (JsonUtils.isValidJson(json)) {
                Gson gson = new Gson();
                YHQBean data = gson.fromJson(json, new YHQTypeToken(this).getType());
                activity.couponList = data.getList();
                if (activity.couponList != null && activity.couponList.size() > 0) {
                    // A new adapter is built on each accepted reply instead of updating the
                    // existing one, and it replaces whatever list was shown.
                    activity.adapter = new CouponAdapter(activity, activity.couponList);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.showToast("暂无充值券!");
                }
            }
        } else {
            activity.showToast("暂无充值券!");
        }

    }
}
