package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

/**
 * A generic type token for parsing a user info with {@link com.google.gson.Gson}.
 */
class LoginUserInfoTypeToken extends TypeToken<UserInfo> {
    final LoginResultCallback owner;

    LoginUserInfoTypeToken(LoginResultCallback callback) {
        owner = callback;
    }
}
