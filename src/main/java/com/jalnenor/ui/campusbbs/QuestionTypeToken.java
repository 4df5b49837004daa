/*
 * Gson type token for parsing a question-list page into Question; owner only keeps the callback.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Question;

class QuestionTypeToken extends TypeToken<Question> {
    final QuestionCallback owner;

    QuestionTypeToken(QuestionCallback callback) {
        owner = callback;
    }
}
