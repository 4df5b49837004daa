/*
 * Gson type token that AnswerPostCallback uses to parse a posted-answer reply into an
 * AnswerDetail.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.AnswerDetail;

class AnswerDetailTypeToken extends TypeToken<AnswerDetail> {
    final AnswerPostCallback outer;

    AnswerDetailTypeToken(AnswerPostCallback outer) {
        this.outer = outer;
    }
}
