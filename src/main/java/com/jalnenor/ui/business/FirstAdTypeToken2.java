/*
 * Gson type token for FirstAdBean<FirstRspBean>; subclassing TypeToken keeps the generic argument
 * visible at runtime.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;

class FirstAdTypeToken2 extends TypeToken<FirstAdBean<FirstRspBean>> {
    final BusinessActivity activity;

    FirstAdTypeToken2(BusinessActivity activity) {
        this.activity = activity;
    }
}
