/*
 * Captures the generic type ArrayList<FollowUserBean> so that FollowUsersCallback can pass it to
 * Gson's fromJson; owner is the callback that creates it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowUserBean;

import java.util.ArrayList;

class FollowUserListTypeToken extends TypeToken<ArrayList<FollowUserBean>> {
    final FollowUsersCallback owner;

    FollowUserListTypeToken(FollowUsersCallback owner) {
        this.owner = owner;
    }
}
