/*
 * Chooses the 评价 upload type: it sets the label text with tag 1, then closes the type dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class TypeCommentClickListener implements
		View.OnClickListener {
	final TimetableCommentActivity activity;

	TypeCommentClickListener(
			TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uploadTypeText.setText("评价");
		activity.uploadTypeText.setTag(1);
		activity.typeDialog.dismiss();
	}
}
