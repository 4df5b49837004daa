/*
 * Handles a tap on a saved card in the CardLoginActivity history popup. It fills the card input
 * with the tapped text, restores the school name and id stored for that card in preferences, and
 * then closes the popup.
 */
package com.jalnenor.ui.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	
	final CardLoginActivity.CardPopup popup;
	
	final CardLoginActivity activity;
	
	HistoryItemClickListener(CardLoginActivity.CardPopup popup, CardLoginActivity activity) {
		super();
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView card = (TextView) view;
		String item = card.getText().toString().trim();
		popup.activity.cardInput.setText(item);
		// stored value is "schoolName##schoolId"
		String[] school = popup.activity.prefs.getString(item, "")
				.split("##");
		// Part 0 is the name and part 1 is the id; both the visible field and the activity's
		// fields are updated.
		popup.activity.schoolSelect.setText(school[0]);
		popup.activity.schoolName = school[0];
		popup.activity.schoolId = school[1];
		popup.dismissPopup();
	}
	
}
