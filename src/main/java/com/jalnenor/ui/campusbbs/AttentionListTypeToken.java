/*
 * Subclassing TypeToken keeps the generic type ArrayList<AttentionWelcomeBean> at runtime, so Gson
 * can turn a JSON array into that list for AttentionListCallback.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.AttentionWelcomeBean;

import java.util.ArrayList;

class AttentionListTypeToken extends TypeToken<ArrayList<AttentionWelcomeBean>> {
    final AttentionListCallback callback;

    AttentionListTypeToken(AttentionListCallback attentionlistcallback) {
        callback = attentionlistcallback;
    }
}
