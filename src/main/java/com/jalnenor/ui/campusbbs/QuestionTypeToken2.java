/*
 * Gson type token whose getType() gives QuestionListCallback the Question type for parsing a page
 * of search results.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Question;

class QuestionTypeToken2 extends TypeToken<Question> {
    final QuestionListCallback outer;

    QuestionTypeToken2(QuestionListCallback outer) {
        this.outer = outer;
    }
}
