/*
 * Gives Gson the HallUpdateBean type used to parse the follow response in HallFollowCallback,
 * which it keeps as owner.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallUpdateBean;

class HallUpdateTypeToken extends TypeToken<HallUpdateBean> {
    final HallFollowCallback owner;

    HallUpdateTypeToken(HallFollowCallback owner) {
        this.owner = owner;
    }
}
