/*
 * Routes clicks on CardBindingActivity's card-selection field, school field and confirm button to
 * its dropdown, school-loading and login methods. Any other view ID does nothing.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.R;

class CardBindingClickListener implements View.OnClickListener {
	final CardBindingActivity activity;

	CardBindingClickListener(CardBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
