/*
 * Gson type token for ArrayList<UserInfo>, which UserUpdateCallback uses to parse the "list" field
 * of the profile update reply.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<ArrayList<UserInfo>> {
    final UserUpdateCallback owner;

    UserListTypeToken(UserUpdateCallback owner) {
        this.owner = owner;
    }
}
