/*
 * TypeToken subclass that fixes NewQuestion as the type Gson parses post counts into; the field
 * named activity holds the creating callback.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.NewQuestion;

class QuestionCountTypeToken extends TypeToken<NewQuestion> {
    final QuestionCountCallback activity;

    QuestionCountTypeToken(QuestionCountCallback activity) {
        super();
        this.activity = activity;
    }
}
