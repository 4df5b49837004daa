/*
 * TimerTask that opens the soft keyboard for AttentionSearchActivity's keywordEdit, with no flags,
 * when it runs. It runs on the Timer's own thread, not on the UI thread.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final AttentionSearchActivity activity;

    ShowKeyboardTask(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.keywordEdit, 0);
    }
}
