/*
 * Handles the top controls of QueryListActivity. The back area finishes the top activity with a
 * right-side transition. Each of the city, station and time buttons first calls
 * resetTabBackgrounds, then gives itself the selected background and opens its picker.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class QueryListClickListener implements View.OnClickListener {
	final QueryListActivity activity;

	QueryListClickListener(QueryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.card_back_image_layout:
					ActivityManager.getInstance().finishTopActivity();
					activity.overridePendingTransition(R.anim.right_in,R.anim.right_out);
				break;
				// 选择起始城市
				case R.id.city_button:
					activity.resetTabBackgrounds();
					activity.cityButton.setBackgroundResource(R.drawable.btn_school_clcik);
					activity.showStartStationPicker();
					break;
				// 选择目的城市
				case R.id.station_button:
					activity.resetTabBackgrounds();
					activity.stationButton.setBackgroundResource(R.drawable.btn_school_clcik);
					activity.showEndStationPicker();
					break;
				// 选择出发日期
				case R.id.time_button:
					activity.resetTabBackgrounds();
					activity.timeButton.setBackgroundResource(R.drawable.btn_school_clcik);
					// showDatePicker returns a dialog, and this listener must show it itself.
					activity.showDatePicker().show();
					break;
				default:
					break;
		}
	}
}
