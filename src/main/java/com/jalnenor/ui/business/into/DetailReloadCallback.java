/*
 * Reloads the shop detail and redraws the comment section. On code "0" the parsed ShopDetailBean's
 * shop map replaces the activity's shopDetail, then showComment runs. A JSON syntax error or
 * another code changes nothing beyond closing the dialogs, and a network failure only shows a
 * toast.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.widget.DialogManager;

class DetailReloadCallback implements ResultCallback {
  final IntoBusinessDetailActivity activity;

  DetailReloadCallback(IntoBusinessDetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void success(String code, String result) {
    DialogManager.getInstance().dismissAll();
    if (code.equals("0")) {
      DetailReloadToken token = new DetailReloadToken(DetailReloadCallback.this);
      ShopDetailBean shopDetailBean = null;
      try {
        shopDetailBean = new Gson().fromJson(result, token.getType());
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
      if (shopDetailBean == null) {
        return;
      }
      activity.shopDetail = shopDetailBean.getShopMap();
      activity.showComment();
    }
  }

  @Override
  public void fail() {
    activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
  }
}
