/*
 * Back handler for AttentionSearchActivity: it finishes the topmost activity through
 * ActivityManager and then plays the right_in/right_out transition.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

/**
 * 返回监听
 */
class BackClickListener implements View.OnClickListener
{
	final AttentionSearchActivity activity;

	BackClickListener(AttentionSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityManager.getInstance().finishTopActivity();
		// This follows the finish call so that it replaces the default exit animation.
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
