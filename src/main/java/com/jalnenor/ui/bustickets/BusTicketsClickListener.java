/*
 * Routes taps on the ticket search form of BusTicketsActivity. The two station rows open
 * CityAndStationSelectActivity for a result with request code 4100. The time row shows the
 * activity's date dialog, and the alert row hides itself. The query button passes the chosen
 * stations, site codes and time to QueryListActivity. The listener keeps no state of its own; it
 * only reads and writes fields of the activity it was built with.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.storage.AppConfig;

/**
 * 查询点击事件
 */
class BusTicketsClickListener implements View.OnClickListener {
	final BusTicketsActivity busTicketsActivity;

	BusTicketsClickListener(BusTicketsActivity busTicketsActivity) {
		this.busTicketsActivity = busTicketsActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start_station_layout: {// 选择起始县市
				// The flag is set before it is copied into the extra, so the picker receives true
				// for the start side. The flag also stays set on the activity after the picker
				// opens.
				busTicketsActivity.resetEndCityPending = true;
				Intent intent = new Intent(busTicketsActivity,
						CityAndStationSelectActivity.class);
				intent.putExtra("isStartCity", busTicketsActivity.resetEndCityPending);
				busTicketsActivity.startActivityForResult(intent, 4100);
				break;
			}
			case R.id.end_station_layout: {// 选择目的地县市
				// The destination picker needs the rideSiteCode from an earlier start choice. It
				// is refused while the start label still shows its placeholder text, and the
				// comparison is exact after trimming.
				if(busTicketsActivity.startCityText.getText().toString().trim().equals("请选择")){
					Toast.makeText(busTicketsActivity.getSelfActivity(), "请选择出发车站", Toast.LENGTH_LONG).show();
					return;
				}
				// Setting false marks the pending pick as the destination side and is also sent to
				// the picker as isStartCity.
				busTicketsActivity.resetEndCityPending = false;
				Intent intent = new Intent(busTicketsActivity,
						CityAndStationSelectActivity.class);
				intent.putExtra("isStartCity", busTicketsActivity.resetEndCityPending);
				intent.putExtra("ridesite_code", busTicketsActivity.rideSiteCode);
				intent.putExtra("end", AppConfig.currentCity);
				busTicketsActivity.startActivityForResult(intent, 4100);
				break;
			}
			case R.id.alert_layout:
				busTicketsActivity.alertLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.start_off_time_layout:
				busTicketsActivity.createDateDialog().show();
				break;
			case R.id.query_button: {
				// Nothing is sent unless validateInput returns true. QueryListActivity can only
				// read these values under the same bundle keys, including startCarTiem.
				if (busTicketsActivity.validateInput()) {
					Intent intent = new Intent(busTicketsActivity.getSelfActivity(),QueryListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("startStation", busTicketsActivity.startStationName);
					bundle.putString("endStation", busTicketsActivity.endStationName);
					bundle.putString("startCarTiem", busTicketsActivity.departureTime);
					bundle.putString("station1", busTicketsActivity.viaStationCode);
					bundle.putString("ridesite_code", busTicketsActivity.rideSiteCode);
					bundle.putString("reachsite_code", busTicketsActivity.reachSiteCode);
					bundle.putString("startCity", AppConfig.currentCity);
					intent.putExtras(bundle);
					busTicketsActivity.startActivity(intent);
					busTicketsActivity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				break;
			}
			default:
				break;
		}
	}
}
