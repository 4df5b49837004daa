/*
 * Gson type token that captures ArrayList<FollowUserBean>, so the follow-list reply can be parsed
 * into a typed list.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowUserBean;

import java.util.ArrayList;

class FollowListTypeToken extends TypeToken<ArrayList<FollowUserBean>> {
    final FollowListCallback callback;

    FollowListTypeToken(FollowListCallback callback) {
        this.callback = callback;
    }
}
