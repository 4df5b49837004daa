/*
 * Gson type token whose getType() gives AnswerSubmitCallback the AnswerDetail type for parsing a
 * posted answer.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.AnswerDetail;

class AnswerDetailTypeToken extends TypeToken<AnswerDetail> {
    final AnswerSubmitCallback outer;

    AnswerDetailTypeToken(AnswerSubmitCallback outer) {
        this.outer = outer;
    }
}
