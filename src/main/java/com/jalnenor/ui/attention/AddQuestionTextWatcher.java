/*
 * Keeps the question editor's remaining-character hint current by recomputing it on each text
 * change; the before and after hooks do nothing.
 */
package com.jalnenor.ui.attention;

import android.text.Editable;
import android.text.TextWatcher;

class AddQuestionTextWatcher implements TextWatcher {
    final AddQuestion addQuestion;

    AddQuestionTextWatcher(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int charCount = s.toString().length();
        // The limit is fixed at 140, so 25 typed characters show 115 remaining, and text longer
        // than 140 shows a negative number.
        addQuestion.numTextView.setText("还可输入" + (140 - charCount) + "个字...");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
