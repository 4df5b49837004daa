/*
 * Gson type token for HallUpdateBean, the follow or unfollow reply that carries the result code.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallUpdateBean;

class HallUpdateTypeToken extends TypeToken<HallUpdateBean> {

    final HallUpdateCallback callback;

    HallUpdateTypeToken(HallUpdateCallback callback) {
        this.callback = callback;
    }
}
