/*
 * Reloads the shop detail after a like request and redraws only the like list. On code "0" the
 * parsed ShopDetailBean's shop map replaces the activity's shopDetail, reached through the owning
 * ZanCallback, and showZanList runs. A syntax error or other code changes nothing else, and a
 * network failure shows a toast.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class DetailRefreshCallback implements ResultCallback {
  final ZanCallback owner;

  DetailRefreshCallback(ZanCallback callback) {
    owner = callback;
  }

  @Override
  public void success(String code, String result) {
    DebugLog.info("IntoBusinessDetailActivity", "校内商户详情--刷新" + result);
    DialogManager.getInstance().dismissAll();

    if (code.equals("0")) {
      ShopDetailBean shopDetailBean = null;
      try {
        DetailRefreshToken token = new DetailRefreshToken(DetailRefreshCallback.this);
        shopDetailBean = new Gson().fromJson(result, token.getType());
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
      if (shopDetailBean == null) {
        return;
      }
      owner.activity.shopDetail = shopDetailBean.getShopMap();
      owner.activity.showZanList();
    }
  }

  @Override
  public void fail() {
          // Unlike the success path, the failure path does not dismiss the dialogs.
          owner.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
  }
}
