/*
 * Timer task that asks the input method manager to show the soft keyboard for the search keyword
 * field.
 */
package com.jalnenor.ui.mine;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final MineMessageSearchActivity activity;

	ShowKeyboardTask(MineMessageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.keywordEdit.getContext()
		        .getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests a normal, unforced show; java.util.Timer runs this on its own thread,
		// not the UI thread.
		inputManager.showSoftInput(activity.keywordEdit, 0);
	}
}
