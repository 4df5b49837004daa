/*
 * Marks the comment anonymous by showing "匿名" on the privacy label, storing 2 as its tag, then
 * closing the type dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class AnonymousVisibilityClickListener implements
		View.OnClickListener {
	final TimetableCommentActivity activity;

	AnonymousVisibilityClickListener(
			TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.privacyTypeText.setText("匿名");
		activity.privacyTypeText.setTag(2);
		activity.typeDialog.dismiss();
	}
}
