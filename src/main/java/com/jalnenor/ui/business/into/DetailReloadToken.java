/*
 * Gson type token for ShopDetailBean, which DetailReloadCallback builds to parse the reloaded
 * detail response.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopDetailBean;

class DetailReloadToken extends TypeToken<ShopDetailBean> {
  final DetailReloadCallback owner;

  DetailReloadToken(DetailReloadCallback callback) {
    owner = callback;
  }
}
