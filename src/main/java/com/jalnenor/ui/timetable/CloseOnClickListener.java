/*
 * Dialog callback that finishes the top activity via ActivityManager, then plays the
 * right_in/right_out transition on the comment activity, the same steps as BackOnClickListener.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class CloseOnClickListener
		implements
		DialogUtil.ClickCallback {
	final TimetableCommentActivity activity;

	CloseOnClickListener(
			TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ActivityManager.getInstance().finishTopActivity();
		activity.overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
	}
}
