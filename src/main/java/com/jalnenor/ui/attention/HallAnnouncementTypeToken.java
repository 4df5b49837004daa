/*
 * Gson type token for HallAnnouncementBean.Data, the page object that holds the announcement list
 * and the total page count.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallAnnouncementBean;

class HallAnnouncementTypeToken extends TypeToken<HallAnnouncementBean.Data> {

    final HallAnnouncementCallback callback;

    HallAnnouncementTypeToken(HallAnnouncementCallback callback) {
        this.callback = callback;
    }
}
