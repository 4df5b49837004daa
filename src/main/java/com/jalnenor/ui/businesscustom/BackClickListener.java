/*
 * Handles a tap on the back button: saves the menu order, sets result code 10, finishes the top
 * activity and plays a slide-right transition.
 */
package com.jalnenor.ui.businesscustom;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class BackClickListener implements View.OnClickListener {
	
	final BusinessCustomActivity activity;
	
	BackClickListener(BusinessCustomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveMenus();
		activity.setResult(10);
		ActivityManager.getInstance().finishTopActivity();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
