/*
 * Reloads shop detail for BusinessDetailActivity and redraws its comment section. On code "0" the
 * JSON becomes a ShopDetailBean, whose shop map replaces shopDetail before fillCommentView runs. A
 * parse error or null result stops the update without a message.
 */
package com.jalnenor.ui.business;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.widget.DialogManager;

class ReloadShopDetailCallback implements ResultCallback {
    final BusinessDetailActivity activity;

    ReloadShopDetailCallback(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        DialogManager.getInstance().dismissAll();
        if (code.equals("0")) {
            Gson gson = new Gson();
            ShopDetailBean shopDetailBean = null;
            try {
                shopDetailBean = gson.fromJson(content, new ReloadShopDetailTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A JsonSyntaxException is caught above and leaves the bean null, so both cases end
            // here.
            if (shopDetailBean == null) {
                return;
            }
            activity.shopDetail = shopDetailBean.getShopMap();
            activity.fillCommentView();
        }
    }

    @Override
    public void fail() {
        // Failure shows a toast but does not dismiss the dialogs.
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
