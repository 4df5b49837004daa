/*
 * Fills the binding form from a previously used card picked in the dropdown. The card number is
 * the key into the activity's preferences, whose value has the school label and the school id
 * joined by "##".
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SchoolSelectItemListener implements
		AdapterView.OnItemClickListener {

	final CardBindingActivity.CardDropdown holder;
	final CardBindingActivity activity;

	SchoolSelectItemListener(CardBindingActivity.CardDropdown dropdown, CardBindingActivity activity) {
		this.holder = dropdown;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String str = ((TextView) view).getText().toString()
				.trim();
		holder.outer.cardInput.setText(str);
		// For a card not found in preferences the value is "", which splits into a single empty
		// element.
		String temp = holder.outer.prefs.getString(str, "");

		// For example "学校: X##12" gives data[0] "学校: X" and data[1] "12"; a value without "##" has
		// only data[0], so data[1] throws ArrayIndexOutOfBoundsException.
		String[] data = temp.split("##");
		holder.outer.schoolSelect.setText(data[0]);
		holder.outer.emptyText = data[0];
		holder.outer.schoolId = data[1];
		// Closing the dropdown runs last, after the form fields are set.
		holder.dismiss();
	}
	
}
