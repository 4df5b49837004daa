/*
 * Chooses the 笔记 upload type: it sets the label text with tag 2, then closes the type dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class TypeNoteClickListener implements View.OnClickListener {
	final TimetableCommentActivity activity;

	TypeNoteClickListener(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uploadTypeText.setText("笔记");
		activity.uploadTypeText.setTag(2);
		activity.typeDialog.dismiss();
	}
}
