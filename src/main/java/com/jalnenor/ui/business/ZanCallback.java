/*
 * Handles the result of a like on the shop detail screen. Code "0" sets dataChanged and confirms,
 * "-2" reports an existing like, and every success then reloads shop detail through
 * RefreshShopDetailCallback so the like list is rebuilt. Failure only shows a toast.
 */
package com.jalnenor.ui.business;

import com.jalnenor.api.shop.ShopApi;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

class ZanCallback implements ResultCallback {
    final BusinessDetailActivity activity;

    ZanCallback(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        DebugLog.info("BusinessDetailActivity", "点赞---" + content);
        if (code.equals("0")) {
            // BackClickListener reads this flag to return result code 200.
            activity.dataChanged = true;
            activity.showToast("点赞成功咯(^_^)");
        }
        if (code.equals("-2")) {
            activity.showToast("已点赞，不能重复点赞哟 (^_^)");
        }
        // Runs for every success code, including ones other than "0" and "-2".
        ShopApi.loadShopDetail(activity.getSelfActivity(), activity.shopId, 2, new RefreshShopDetailCallback(this));
    }

    @Override
    public void fail() {
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
