/*
 * Gson type token for UserInfo, created by ThirdPartyLoginCallback to parse the userInfoDB string.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

class UserInfoDbTypeToken extends TypeToken<UserInfo> {

    final ThirdPartyLoginCallback owner;

    UserInfoDbTypeToken(ThirdPartyLoginCallback owner) {
        this.owner = owner;
    }
}
