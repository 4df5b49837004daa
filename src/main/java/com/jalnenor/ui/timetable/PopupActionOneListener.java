/*
 * Photo option of the picture dialog: starts image capture on the comment activity, then closes
 * the dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class PopupActionOneListener implements View.OnClickListener {
	final TimetableCommentActivity activity;

	PopupActionOneListener(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captureImage();
		activity.picDialog.dismiss();
	}
}
