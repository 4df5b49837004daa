/*
 * Reloads shop detail after a like. ZanCallback creates it, and on code "0" it parses the JSON,
 * stores the shop map on the detail activity, and rebuilds only the like list through fillZanList.
 * Unparseable JSON is logged and ignored.
 */
package com.jalnenor.ui.business;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class RefreshShopDetailCallback implements ResultCallback {
    final ZanCallback callback;

    RefreshShopDetailCallback(ZanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(String code, String content) {
        DebugLog.info("BusinessDetailActivity", "校外商户详情--刷新" + content);
        // Dialogs close for every success code, before the code is checked.
        DialogManager.getInstance().dismissAll();
        if (code.equals("0")) {
            Gson gson = new Gson();
            ShopDetailBean shopDetailBean = null;
            try {
                shopDetailBean = gson.fromJson(content, new RefreshShopDetailTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Null covers both a JsonSyntaxException and content that Gson maps to null, such as
            // the literal null.
            if (shopDetailBean == null) {
                return;
            }
            // The activity is reached through the ZanCallback that created this callback.
            callback.activity.shopDetail = shopDetailBean.getShopMap();
            callback.activity.fillZanList();
        }
    }

    @Override
    public void fail() {
        // Failure shows a toast but, unlike ShopDetailCallback, leaves dialogs open.
        callback.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
