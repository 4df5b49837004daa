/*
 * Chooses the 作业 upload type: it sets the label text with tag 3, then closes the type dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class TypeHomeworkClickListener implements
		View.OnClickListener {
	final TimetableCommentActivity activity;

	TypeHomeworkClickListener(
			TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uploadTypeText.setText("作业");
		activity.uploadTypeText.setTag(3);
		activity.typeDialog.dismiss();
	}
}
