/*
 * Supplies Gson the PicBean type, tied to a PicAdCallback instance.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.login.PicBean;

/**
 * Subclassing lets TypeToken read PicBean from the generic superclass.
 */
class PicBeanTypeToken extends TypeToken<PicBean> {

    final PicAdCallback owner;

    PicBeanTypeToken(PicAdCallback owner) {
        this.owner = owner;
    }

}
