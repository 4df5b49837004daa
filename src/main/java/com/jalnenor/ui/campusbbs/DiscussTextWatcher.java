/*
 * Keeps AddDiscussActivity's remaining-character counter in step with its content field on each
 * text change, counting against a limit of 50.
 */
package com.jalnenor.ui.campusbbs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 判断输入小于50字的监听
 */
class DiscussTextWatcher implements TextWatcher {
    final AddDiscussActivity activity;

    DiscussTextWatcher(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // The warning fires only when the length lands exactly on 50.
        if (activity.contentEdit.getText().length() == 50) {

            activity.showToast( "输入的字数不能超过50个字哦(^_^)" );
        }

        // Example: with 12 characters entered, the counter shows "38".
        int number = 50 - activity.contentEdit.getText().length();
        activity.countView.setText( number + "" );
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
