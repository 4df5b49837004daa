/*
 * Keeps the comment screen's remaining-character counter current; only afterTextChanged does work,
 * and the other two callbacks are empty.
 */
package com.jalnenor.ui.business;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 50 allowed characters are left in the comment.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentAdd commentAdd;
    CommentTextWatcher(CommentAdd commentAdd) {
        this.commentAdd = commentAdd;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the full text length after each edit, so 12 characters show 38.
        commentAdd.contentNumTv.setText(String.valueOf(50 - s.length()));
    }
}
