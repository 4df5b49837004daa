/*
 * Gson type token for UserBean; getType() comes from the type argument, not from the owner field.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserBean;

class FriendPageUserTypeToken extends TypeToken<UserBean> {
    final FriendPageUserCallback owner;

    FriendPageUserTypeToken(FriendPageUserCallback owner) {
        this.owner = owner;
    }
}
