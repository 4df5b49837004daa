/*
 * Click handler that closes the given ChangePwdActivity through the shared ActivityManager and
 * then applies the right-slide animations.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class BackClickListener implements View.OnClickListener {
	
	final ChangePwdActivity activity;
	
	BackClickListener(final ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ActivityManager.getInstance().finishActivity(activity);
		// This runs right after the finish, so the closing screen leaves with these animations
		// instead of the default transition.
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
}
