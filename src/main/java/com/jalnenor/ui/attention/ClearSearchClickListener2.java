/*
 * Empties the keyword field of AttentionSearchActivity when the view is clicked.
 */
package com.jalnenor.ui.attention;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener
{
	final AttentionSearchActivity activity;

	ClearSearchClickListener2(AttentionSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}

}
