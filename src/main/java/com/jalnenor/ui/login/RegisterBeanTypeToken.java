package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserBean;

/**
 * A type token for parsing a {@link UserBean} with Gson.
 */
class RegisterBeanTypeToken extends TypeToken<UserBean> {
    final RegisterCallback owner;

    RegisterBeanTypeToken(RegisterCallback callback) {
        owner = callback;
    }
}
