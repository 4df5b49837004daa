/*
 * Hides the Attention_Welcome overlay layout on a touch, and returning true consumes that touch
 * event.
 */
package com.jalnenor.ui.attention;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏遮盖
 */
class HideWelcomeTouchListener implements View.OnTouchListener
{
	final Attention_Welcome welcome;

	HideWelcomeTouchListener(Attention_Welcome welcome)
	{
		this.welcome = welcome;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		welcome.welcomeLayout.setVisibility(View.GONE);
		return true;
	}
}
