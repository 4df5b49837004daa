/*
 * Timer task that asks InputMethodManager to show the soft keyboard for AttentionSearchActivity's
 * keyword field.
 */
package com.jalnenor.ui.attention;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
	final AttentionSearchActivity activity;

	ShowKeyboardTask(AttentionSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) activity.keywordEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
		inputMgr.showSoftInput(activity.keywordEdit, 0);
	}
}
