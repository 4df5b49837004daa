/*
 * Clears the message search screen's keyword box when clicked; emptying the text also notifies
 * that box's text watchers.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final MineMessageSearchActivity activity;

	ClearSearchClickListener(MineMessageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}
}
