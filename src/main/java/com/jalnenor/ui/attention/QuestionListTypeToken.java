/*
 * Gson type token that names Question as the parse target for QuestionListCallback, and it keeps a
 * reference to that callback.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Question;

class QuestionListTypeToken extends TypeToken<Question> {
    final QuestionListCallback owner;

    QuestionListTypeToken(QuestionListCallback callback) {
        owner = callback;
    }
}
