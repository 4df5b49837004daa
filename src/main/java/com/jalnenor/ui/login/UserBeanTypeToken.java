/*
 * Supplies the UserBean type to Gson when UserInfoCallback parses a user-info reply.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserBean;

class UserBeanTypeToken extends TypeToken<UserBean> {
    final UserInfoCallback owner;

    UserBeanTypeToken(UserInfoCallback callback) {
        owner = callback;
    }
}
