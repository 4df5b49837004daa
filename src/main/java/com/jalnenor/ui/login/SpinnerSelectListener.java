/*
 * Spinner listener for ChangePwdActivity. It maps the selected position to the entry at that index
 * of the values array given at construction and stores it as the activity's token.
 */
package com.jalnenor.ui.login;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final ChangePwdActivity activity;
	
	final String[] values;
	
	SpinnerSelectListener(ChangePwdActivity activity, String[] values) {
		super();
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.token = values[position];
		// The spinner is set visible again after each selection, and clearing the selection
		// changes nothing.
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
