/*
 * Marks the comment public by showing "公开" on the privacy label, storing 1 as its tag, then
 * closing the type dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class PublicVisibilityClickListener implements
		View.OnClickListener {
	final TimetableCommentActivity activity;

	PublicVisibilityClickListener(
			TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.privacyTypeText.setText("公开");
		activity.privacyTypeText.setTag(1);
		activity.typeDialog.dismiss();
	}
}
