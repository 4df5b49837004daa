/*
 * Live counter of the characters still available in AddQuestionActivity's text box.
 */
package com.jalnenor.ui.campusbbs;

import android.text.Editable;
import android.text.TextWatcher;

class QuestionTextWatcher implements TextWatcher {
    final AddQuestionActivity activity;

    QuestionTextWatcher(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining is 140 minus the current length, so 25 typed characters gives 115. Past 140
        // the number shown goes negative, because nothing here limits the input.
        int count_num = s.toString().length();
        activity.countView.setText("还可输入" + (140 - count_num) + "个字...");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
