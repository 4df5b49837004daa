/*
 * Captures the generic type of the search result bean so Gson can parse a reply into it.
 */
package com.jalnenor.ui.findoldgoods;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.findOldGoods.OldGoodsReqBeanBean;

class SearchResultTypeToken extends TypeToken<OldGoodsReqBeanBean> {
    final SearchResultCallback owner;
    SearchResultTypeToken(SearchResultCallback owner) {
        this.owner = owner;
    }
}
