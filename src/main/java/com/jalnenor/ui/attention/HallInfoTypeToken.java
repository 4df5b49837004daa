/*
 * TypeToken subclass that fixes Date as the type Gson parses hall info into; callback holds its
 * creator.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Date;

class HallInfoTypeToken extends TypeToken<Date> {
    final HallInfoCallback callback;

    HallInfoTypeToken(HallInfoCallback callback) {
        super();
        this.callback = callback;
    }
}
