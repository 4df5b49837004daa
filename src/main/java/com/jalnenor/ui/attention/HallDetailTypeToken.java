package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Date;

/**
 * Gson type token for the Date bean that the hall-detail reply is parsed into.
 */
class HallDetailTypeToken extends TypeToken<Date> {

    final HallDetailCallback callback;

    HallDetailTypeToken(HallDetailCallback callback) {
        this.callback = callback;
    }
}
