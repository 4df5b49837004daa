/*
 * Click handler that makes the activity's resetWheelLayout visible, no matter which view was
 * clicked.
 */
package com.jalnenor.ui.login;

import android.view.View;

class ShowViewClickListener implements View.OnClickListener {
	
	final ChangePwdActivity activity;
	
	ShowViewClickListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetWheelLayout.setVisibility(View.VISIBLE);
	}
	
}
