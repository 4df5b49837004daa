/*
 * On click, finishes the top activity of the shared stack and plays the right-slide exit animation
 * on the fragment's activity.
 */
package com.jalnenor.ui;

import android.view.View;

import com.jalnenor.R;

/**
 * 给fragment的返回按钮绑定事件
 */
class FragmentBackListener implements View.OnClickListener {
	final BaseFragment fragment;

	FragmentBackListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityManager.getInstance().finishTopActivity();
		fragment.getSelfActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
