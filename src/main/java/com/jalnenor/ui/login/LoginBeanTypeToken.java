/*
 * Carries the UserBean type so Gson can parse RenrenLoginCallback's login reply.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserBean;

class LoginBeanTypeToken extends TypeToken<UserBean> {
    final RenrenLoginCallback owner;

    LoginBeanTypeToken(RenrenLoginCallback callback) {
        owner = callback;
    }
}
