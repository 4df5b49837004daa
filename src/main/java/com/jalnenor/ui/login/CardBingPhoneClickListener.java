/*
 * Forwards every click on the view it is attached to to the activity's submit method.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * 一卡通绑定手机页的“确定”按钮。
 */
class CardBingPhoneClickListener implements View.OnClickListener {

	final CardBingPhoneActivity activity;

	CardBingPhoneClickListener(CardBingPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
