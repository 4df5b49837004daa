/*
 * Opens CardBindingActivity for a result with request code 5 and a left-in/left-out transition.
 * CardBindingHandler later returns the entered card details as result 10.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class BindCardClickListener implements View.OnClickListener {
	final CardBindActivity.CardListAdapter adapter;

	BindCardClickListener(CardBindActivity.CardListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivityForResult(new Intent(adapter.activity,
				CardBindingActivity.class), 5);
		adapter.activity.overridePendingTransition(R.anim.left_in,
				R.anim.left_out);
	}
}
