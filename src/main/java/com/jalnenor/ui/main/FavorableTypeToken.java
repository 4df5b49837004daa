/*
 * Subclasses TypeToken so that getType() yields FavorableAllBean for Gson; the outer reference is
 * only stored.
 */
package com.jalnenor.ui.main;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.hotsell.bean.FavorableAllBean;

class FavorableTypeToken extends TypeToken<FavorableAllBean> {
    final FavorableCallback outer;

    FavorableTypeToken(FavorableCallback outer) {
        this.outer = outer;
    }
}
