/*
 * Gallery option of the picture dialog: starts picking an image from the gallery, then closes the
 * dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class PopupActionTwoListener implements View.OnClickListener {
	final TimetableCommentActivity activity;

	PopupActionTwoListener(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickImageFromGallery();
		activity.picDialog.dismiss();
	}
}
