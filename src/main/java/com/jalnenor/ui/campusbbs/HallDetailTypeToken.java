/*
 * Gives Gson the type of the hall-detail bean, the Date class from com.jalnenor.bean.Attention,
 * for HallDetailCallback's fromJson.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Date;

class HallDetailTypeToken extends TypeToken<Date> {
    final HallDetailCallback owner;

    HallDetailTypeToken(HallDetailCallback owner) {
        this.owner = owner;
    }
}
