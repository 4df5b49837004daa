/*
 * Confirms QueryListActivity's date dialog. The schedules are queried again with the current site
 * codes and the stored choice, and then the dialog is dismissed.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.jalnenor.storage.AppConfig;

class QueryListConfirmListener implements View.OnClickListener {
	final QueryListActivity activity;

	QueryListConfirmListener(QueryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null or empty selectedDate keeps the previous AppConfig.selectedCity, and the query
		// still runs with it.
		if (activity.selectedDate!= null && !"".equals(activity.selectedDate))
			AppConfig.selectedCity = activity.selectedDate;
		activity.querySchedules(activity.rideSiteCode, activity.reachSiteCode,
				AppConfig.selectedCity, activity.startCity, activity.firstStationName);
		activity.dateDialog.dismiss();
	}
}
