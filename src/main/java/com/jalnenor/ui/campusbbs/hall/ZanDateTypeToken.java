/*
 * Gives Gson the ZanDate type for parsing like replies in LikeResponseCallback. The stored owner
 * is never read.
 */
package com.jalnenor.ui.campusbbs.hall;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.ZanDate;

class ZanDateTypeToken extends TypeToken<ZanDate> {
    final LikeResponseCallback owner;

    ZanDateTypeToken(LikeResponseCallback likeResponseCallback) {
        owner = likeResponseCallback;
    }
}
