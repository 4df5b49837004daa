/*
 * Closes the picture dialog without capturing or picking an image; the comment stays unchanged.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final TimetableCommentActivity activity;

	PopupDismissListener(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.picDialog.dismiss();
	}
}
