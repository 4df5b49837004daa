/*
 * Gson TypeToken subclass whose superclass type argument names OldGoodsDetialReqBeanBean as the
 * type to deserialize into.
 */
package com.jalnenor.ui.findoldgoods;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.findOldGoods.OldGoodsDetialReqBeanBean;

class OldGoodsDetailTypeToken extends TypeToken<OldGoodsDetialReqBeanBean> {

    final TransferDetialMsgActivity activity;

    OldGoodsDetailTypeToken(TransferDetialMsgActivity activity) {
        super();
        this.activity=activity;
    }

}
