/*
 * TypeToken subclass that gives Gson the target type NewQuestion when QuestionDetailCallback2
 * parses a question-detail reply.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.NewQuestion;

class QuestionTypeToken3 extends TypeToken<NewQuestion> {
    final QuestionDetailCallback2 callback;

    QuestionTypeToken3(QuestionDetailCallback2 questiondetailcallback) {
        callback = questiondetailcallback;
    }
}
