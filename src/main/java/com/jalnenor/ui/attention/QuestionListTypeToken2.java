/*
 * Gson type token that QuestionListCallback2 uses to parse a search reply into a Question page.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Question;

class QuestionListTypeToken2 extends TypeToken<Question> {
    final QuestionListCallback2 outer;

    QuestionListTypeToken2(QuestionListCallback2 outer) {
        this.outer = outer;
    }

}
