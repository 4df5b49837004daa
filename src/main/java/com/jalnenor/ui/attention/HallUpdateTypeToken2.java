/*
 * TypeToken subclass that fixes HallUpdateBean as the type Gson parses follow replies into; the
 * field named activity holds the creating callback.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallUpdateBean;

class HallUpdateTypeToken2 extends TypeToken<HallUpdateBean> {

    final FollowHallCallback activity;

    HallUpdateTypeToken2(FollowHallCallback activity) {
        super();
        this.activity = activity;
    }
}
