/*
 * Each card row gets one of these, holding its list position and the card number, password and
 * school ID captured when it was created. A click asks the activity for the unbind dialog built
 * from those values and shows it.
 */
package com.jalnenor.ui.card;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
	final CardBindActivity.CardListAdapter adapter;
	final int position;
	final String cardNo;
	final String password;
	final String schoolId;

	UnbindClickListener(CardBindActivity.CardListAdapter adapter,
						int position, String cardNo, String password, String schoolId) {
		this.adapter = adapter;
		this.position = position;
		this.cardNo = cardNo;
		this.password = password;
		this.schoolId = schoolId;
	}

	@Override
	        public void onClick(View v) {
		            adapter.activity.showUnbindDialog(position, cardNo, password,
				                    schoolId).show();

		        }
}
