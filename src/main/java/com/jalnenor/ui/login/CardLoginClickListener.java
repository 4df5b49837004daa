/*
 * One click handler shared by several CardLoginActivity views. It switches on the view id to close
 * the screen, open the card dropdown, load the schools, or submit the login.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.R;

class CardLoginClickListener implements View.OnClickListener {

	final CardLoginActivity activity;
	
	CardLoginClickListener(final CardLoginActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		// Clicks on views whose id is not listed are ignored.
		switch (v.getId()) {
		case R.id.card_back_image_layout:
			activity.finish();
			break;
		case R.id.card_login_selection:
			activity.showCardDropdown();
			break;
		case R.id.school_select_editText:
			activity.loadSchools();
			break;
		case R.id.confirm:
			activity.submitLogin();
			break;
		}
	}
	
}
