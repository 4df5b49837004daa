/*
 * Gson type token that QuestionDetailCallback uses to parse the question-detail reply into a
 * QuestionDetail object.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.QuestionDetail;

class QuestionDetailTypeToken extends TypeToken<QuestionDetail> {
    final QuestionDetailCallback outer;

    QuestionDetailTypeToken(QuestionDetailCallback outer) {
        this.outer = outer;
    }
}
