/*
 * On click, finishes the top activity of the shared stack and plays the right-slide exit animation
 * on the bound fragment activity.
 */
package com.jalnenor.ui;

import android.view.View;

import com.jalnenor.R;

/**
 * 给FragmentActivity的返回按钮绑定事件
 */
class FragmentActivityBackListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	FragmentActivityBackListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityManager.getInstance().finishTopActivity();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
