/*
 * Year wheel listener for ChangePwdActivity. The new wheel index picks both the year text shown to
 * the user and the year value from two parallel lists.
 */
package com.jalnenor.ui.login;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class FirstWheelChangedListener implements OnWheelChangedListener {

	final ChangePwdActivity activity;
	
	FirstWheelChangedListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.yearText = activity.years.get(newValue);
		// The field shows the year text followed by the current month text.
		activity.bizDateEdit.setText(activity.yearText + activity.monthText);
		activity.yearValue = activity.yearValues.get(newValue);
	}
	
}
