/*
 * Gson type token for ShopComment, which CommentListCallback builds to parse one page of the
 * comment list.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopComment;

class ShopCommentToken extends TypeToken<ShopComment> {
  final CommentListCallback owner;

  ShopCommentToken(CommentListCallback callback) {
    owner = callback;
  }
}
