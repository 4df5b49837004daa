/*
 * TypeToken subclass that fixes ArrayList<FollowUserBean> as the type Gson parses the follower
 * list into; the callback field just holds its creator.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowUserBean;

import java.util.ArrayList;

class FollowUserListTypeToken extends TypeToken<ArrayList<FollowUserBean>> {
    final FollowUsersCallback callback;


    FollowUserListTypeToken(FollowUsersCallback callback) {
        super();
        this.callback = callback;
    }
}
