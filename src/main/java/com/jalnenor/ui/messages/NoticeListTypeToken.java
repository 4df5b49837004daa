/*
 * Concrete TypeToken subclass whose type argument lets Gson recover ArrayList<NoticeMsgBean> at
 * runtime for MessagePullCallback.
 */
package com.jalnenor.ui.messages;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.NoticeMsgBean;

import java.util.ArrayList;

class NoticeListTypeToken extends TypeToken<ArrayList<NoticeMsgBean>> {

    final MessagePullCallback parent;

    NoticeListTypeToken(MessagePullCallback parent) {
        this.parent = parent;
    }
}
