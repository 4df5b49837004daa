/*
 * Gson type token for UserInfo, created by AutoLoginCallback to parse a successful auto-login
 * reply.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

class UserInfoTypeToken extends TypeToken<UserInfo> {

    final AutoLoginCallback owner;

    UserInfoTypeToken(AutoLoginCallback owner) {
        this.owner = owner;
    }

}
