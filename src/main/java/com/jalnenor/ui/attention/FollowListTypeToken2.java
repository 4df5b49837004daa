/*
 * Gson type token that names FollowListDate as the parse target for FollowListCallback2, and it
 * keeps a reference to that callback.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowListDate;

class FollowListTypeToken2 extends TypeToken<FollowListDate> {
    final FollowListCallback2 owner;

    FollowListTypeToken2(FollowListCallback2 callback) {
        owner = callback;
    }
}
