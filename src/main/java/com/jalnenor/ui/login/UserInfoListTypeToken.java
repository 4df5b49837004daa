package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

import java.util.List;

/**
 * A generic type token for parsing a list of user infos with {@link com.google.gson.Gson}.
 */
class UserInfoListTypeToken extends TypeToken<List<UserInfo>> {
    final RegisterCallback owner;

    UserInfoListTypeToken(RegisterCallback callback) {
        owner = callback;
    }
}
