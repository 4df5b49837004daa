/*
 * Back-out click handler that finishes the top activity through the shared ActivityManager, then
 * applies the right-in/right-out animation pair.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class ExitClickListener implements View.OnClickListener { // 退出
	final MineMessageSearchActivity activity;

	ExitClickListener(MineMessageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityManager.getInstance().finishTopActivity();
		// overridePendingTransition has to come right after the finish call to apply to that exit.
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
