package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;

/**
 * Gson type token for parsing a {@code FirstAdBean<FirstRspBean>} response.
 */
class FirstAdTypeToken extends TypeToken<FirstAdBean<FirstRspBean>> {
    /**
     * Subclassing TypeToken lets Gson read the full generic type, which a plain class literal
     * loses at runtime.
     */
    final BusinessActivity activity;
    FirstAdTypeToken(BusinessActivity activity) {
        this.activity = activity;
    }
}
