/*
 * Gson type token for ShopDetailBean, which BusinessDetailCallback builds to parse the initial
 * detail response.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopDetailBean;

class ShopDetailToken extends TypeToken<ShopDetailBean> {
  final BusinessDetailCallback owner;

  ShopDetailToken(BusinessDetailCallback callback) {
    owner = callback;
  }
}
