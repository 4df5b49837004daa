/*
 * Gson type token for IntoBusinessIndexBean<InSchoolIndexContent>; the subclass keeps the generic
 * argument available at runtime, and the constructor stores the callback that creates it.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.InSchoolIndexContent;
import com.jalnenor.bean.business.IntoBusinessIndexBean;

class SchoolListTypeToken extends TypeToken<IntoBusinessIndexBean<InSchoolIndexContent>> {
    final SchoolListResultCallback listener;

    SchoolListTypeToken(SchoolListResultCallback schoolListResultCallback) {
        this.listener = schoolListResultCallback;
    }
}
