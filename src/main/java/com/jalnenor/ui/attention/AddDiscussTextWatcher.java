/*
 * Keeps the discussion activity's remaining-character counter in step with its comment field, and
 * shows a toast when the text reaches 50 characters.
 */
package com.jalnenor.ui.attention;

import android.text.Editable;
import android.text.TextWatcher;

class AddDiscussTextWatcher implements TextWatcher {

    final AddDiscussActivity activity;

    AddDiscussTextWatcher(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires only at exactly 50 characters, so the toast comes when the limit is reached.
        if (activity.commentInput.getText().length() == 50) {
            activity.showToast("输入的字数不能超过50个字哦(^_^)");
        }
        // For example, 12 characters typed shows 38; adding "" turns the number into text.
        activity.countTextView.setText(50 - activity.commentInput.getText().length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
