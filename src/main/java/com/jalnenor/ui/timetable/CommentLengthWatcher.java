/*
 * Watches the comment text and shows a toast about the 50-character limit; only afterTextChanged
 * does any work.
 */
package com.jalnenor.ui.timetable;

import android.text.Editable;
import android.text.TextWatcher;

class CommentLengthWatcher implements TextWatcher {
	final TimetableCommentActivity activity;

	CommentLengthWatcher(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The test is equality, so the toast fires when the text becomes exactly 50 characters
		// long.
		if (s.toString().length() == 50) {
			activity.showToast("已超过50字咯（ˇ＾ˇ）");
		}
	}
}
