/*
 * Gson type token for UserBean, created by LoginResultCallback2 to parse a non-empty login reply.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserBean;

class UserBeanTypeToken2 extends TypeToken<UserBean> {

    final LoginResultCallback2 owner;

    UserBeanTypeToken2(LoginResultCallback2 owner) {
        this.owner = owner;
    }

}
