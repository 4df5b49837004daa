/*
 * Gson type token that yields the PublishBean type; the stored activity reference plays no part in
 * getType().
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.mine.bean.PublishBean;

class FriendPublishTypeToken extends TypeToken<PublishBean> {
    final FriendPageActivity activity;

    FriendPublishTypeToken(FriendPageActivity activity) {
        this.activity = activity;
    }
}
