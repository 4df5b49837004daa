/*
 * Gson type token for ShopDetailBean, used by ReloadShopDetailCallback; the callback reference
 * does not affect the type.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopDetailBean;

class ReloadShopDetailTypeToken extends TypeToken<ShopDetailBean> {
    final ReloadShopDetailCallback callback;

    ReloadShopDetailTypeToken(ReloadShopDetailCallback callback) {
        this.callback = callback;
    }
}
