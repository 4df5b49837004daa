/*
 * Gson type token for FloWBean, used by FlowCallback's fromJson call.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.FloWBean;

class FlowTypeToken extends TypeToken<FloWBean> {

    final FlowCallback owner;

    FlowTypeToken(FlowCallback owner) {
        this.owner = owner;
    }
}
