/*
 * Gson type token that lets QuestionDetailCallback parse a detail response into QuestionDetail;
 * owner only records that callback.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.QuestionDetail;

class QuestionDetailTypeToken extends TypeToken<QuestionDetail> {
    final QuestionDetailCallback owner;

    QuestionDetailTypeToken(QuestionDetailCallback callback) {
        owner = callback;
    }
}
