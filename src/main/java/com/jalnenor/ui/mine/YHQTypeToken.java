/*
 * Gson type token for YHQBean, which YHQCallback uses to parse the coupon reply.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.mine.YHQBean;

class YHQTypeToken extends TypeToken<YHQBean> {
    final YHQCallback owner;

    YHQTypeToken(YHQCallback owner) {
        this.owner = owner;
    }
}
