/*
 * Gson type token for an ArrayList of UserInfo, keeping the generic type so BindPhoneCallback gets
 * a typed list.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.user.UserInfo;

import java.util.ArrayList;

class UserInfoListTypeToken2 extends TypeToken<ArrayList<UserInfo>> {

    final BindPhoneCallback owner;

    UserInfoListTypeToken2(BindPhoneCallback owner) {
        this.owner = owner;
    }

}
