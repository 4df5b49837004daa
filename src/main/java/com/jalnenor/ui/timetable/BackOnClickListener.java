/*
 * Dialog callback that finishes the top activity through the shared ActivityManager, then applies
 * the right_in/right_out transition on the comment activity.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class BackOnClickListener implements DialogUtil.ClickCallback {
	final TimetableCommentActivity activity;

	BackOnClickListener(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ActivityManager.getInstance().finishTopActivity();
		activity.overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
	}
}
