/*
 * Gson type token for OutIndexBean<OutSchoolIndexContent>, created by OutIndexListCallback; the
 * stored callback has no effect on the type.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.OutIndexBean;
import com.jalnenor.bean.business.OutSchoolIndexContent;

class OutIndexTypeToken extends TypeToken<OutIndexBean<OutSchoolIndexContent>> {
    final OutIndexListCallback callback;

    OutIndexTypeToken(OutIndexListCallback callback) {
        this.callback = callback;
    }
}
