/*
 * Keeps the remaining-character label in step with the feedback text; only afterTextChanged does
 * any work.
 */
package com.jalnenor.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedbackTextWatcher(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Shows 100 minus the current length, so 37 characters give 63 and text longer than 100
        // shows a negative count.
        this.activity.wordCountText.setText(String.valueOf(100 - editable.length()));
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
