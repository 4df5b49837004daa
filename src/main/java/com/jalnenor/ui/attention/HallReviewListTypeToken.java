/*
 * Gson type token that names HallReviewListDate as the parse target for DiscussListCallback, and
 * it keeps a reference to that callback.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallReviewListDate;

class HallReviewListTypeToken extends TypeToken<HallReviewListDate> {
    final DiscussListCallback owner;

    HallReviewListTypeToken(DiscussListCallback callback) {
        owner = callback;
    }
}
