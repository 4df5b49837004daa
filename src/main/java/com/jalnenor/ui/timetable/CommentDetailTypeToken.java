/*
 * Gson type token for CommentDetail. TimetableCommentListFragment.showComments passes its
 * getType() to Gson to parse one page of comments.
 */
package com.jalnenor.ui.timetable;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.timetable.CommentDetail;

class CommentDetailTypeToken extends TypeToken<CommentDetail> {
    final TimetableCommentListFragment fragment;

    CommentDetailTypeToken(TimetableCommentListFragment fragment) {
        this.fragment = fragment;
    }
}
