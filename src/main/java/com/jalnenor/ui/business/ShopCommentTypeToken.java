/*
 * Gson type token for ShopComment, used by CommentListCallback; the callback reference does not
 * affect the type.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopComment;

class ShopCommentTypeToken extends TypeToken<ShopComment> {
    final CommentListCallback callback;

    ShopCommentTypeToken(CommentListCallback callback) {
        this.callback = callback;
    }
}
