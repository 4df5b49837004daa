/*
 * TypeToken subclass that fixes HallAnnouncementBean.Data as the type Gson parses announcement
 * pages into; the callback field just holds its creator.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallAnnouncementBean;

class AnnouncementDataTypeToken extends TypeToken<HallAnnouncementBean.Data> {
    final AnnouncementCallback callback;

    AnnouncementDataTypeToken(AnnouncementCallback callback) {
        super();
        this.callback = callback;
    }
}
