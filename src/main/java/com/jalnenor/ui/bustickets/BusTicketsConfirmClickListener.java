/*
 * Confirms BusTicketsActivity's date dialog by copying selectedDate, which is set by the wheel
 * listener, into the start-time text and then dismissing the dialog.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

class BusTicketsConfirmClickListener implements View.OnClickListener{
	final BusTicketsActivity activity;

	BusTicketsConfirmClickListener(BusTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startOffTimeText.setText(activity.selectedDate);
		activity.dateDialog.dismiss();
	}
}
