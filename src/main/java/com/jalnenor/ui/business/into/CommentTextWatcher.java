/*
 * Keeps the comment form's remaining-character counter current: after each edit it shows 50 minus
 * the text length, so 12 characters gives 38. The other two TextWatcher callbacks do nothing.
 */
package com.jalnenor.ui.business.into;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
  final IntoCommentAdd activity;

  CommentTextWatcher(IntoCommentAdd commentAdd) {
    activity = commentAdd;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    activity.contentCountText.setText(String.valueOf(50 - editable.length()));
  }
}
