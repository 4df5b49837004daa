/*
 * Gson type token for ShopDetailBean, used by RefreshShopDetailCallback; the callback reference
 * does not affect the type.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopDetailBean;

class RefreshShopDetailTypeToken extends TypeToken<ShopDetailBean> {
    final RefreshShopDetailCallback callback;

    RefreshShopDetailTypeToken(RefreshShopDetailCallback callback) {
        this.callback = callback;
    }
}
