/*
 * Gson type token for ShopDetailBean, which DetailRefreshCallback builds to parse the refreshed
 * detail response.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopDetailBean;

class DetailRefreshToken extends TypeToken<ShopDetailBean> {
  final DetailRefreshCallback owner;

  DetailRefreshToken(DetailRefreshCallback callback) {
    owner = callback;
  }
}
