/*
 * Month wheel listener for ChangePwdActivity. The new wheel index picks both the month text shown
 * to the user and the month value from two parallel lists.
 */
package com.jalnenor.ui.login;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class SecondWheelChangedListener implements OnWheelChangedListener {
	
	final ChangePwdActivity activity;
	
	SecondWheelChangedListener(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.monthText = activity.months.get(newValue);
		// The field shows the current year text followed by the new month text.
		activity.bizDateEdit.setText(activity.yearText + activity.monthText);
		activity.monthValue = activity.monthValues.get(newValue);
	}
	
}
