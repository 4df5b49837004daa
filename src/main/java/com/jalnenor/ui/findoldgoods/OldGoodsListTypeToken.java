package com.jalnenor.ui.findoldgoods;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.findOldGoods.OldGoodsReqBeanBean;

/**
 * Subclassing TypeToken keeps OldGoodsReqBeanBean as the Gson target type that onListLoaded reads
 * through getType().
 */
class OldGoodsListTypeToken extends TypeToken<OldGoodsReqBeanBean> {
    final NumberCardFragment fragment;

    OldGoodsListTypeToken(NumberCardFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
