/*
 * Gson type token for OutIndexBean<OutSchoolIndexContent>, held by BusinessIndexActivity.
 * Subclassing TypeToken keeps the generic argument visible at runtime; the stored activity does
 * not affect the type.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.OutIndexBean;
import com.jalnenor.bean.business.OutSchoolIndexContent;

class OutIndexActivityTypeToken extends TypeToken<OutIndexBean<OutSchoolIndexContent>> {
    final BusinessIndexActivity activity;

    OutIndexActivityTypeToken(BusinessIndexActivity activity) {
        this.activity = activity;
    }
}
