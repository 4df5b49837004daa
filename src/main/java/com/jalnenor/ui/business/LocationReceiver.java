/*
 * Handles the two location broadcasts registered by BusinessFragment and writes the results
 * straight into the fragment's fields. Coordinates come with one action and the city name with the
 * other. Missing coordinate extras become 0.0.
 */
package com.jalnenor.ui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LocationReceiver extends BroadcastReceiver{

	final BusinessFragment fragment;
	LocationReceiver(BusinessFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("action", action);
		// 位置更新时，保存经纬度
		if (action.equals("com.jalnenor.ui.location")) {
			fragment.latitude = intent.getDoubleExtra("geoLat", 0.0);
			fragment.longitude = intent.getDoubleExtra("geoLng", 0.0);
		}
		// 获取到城市信息时
		if (action.equals("com.jalnenor.ui.location.city")) {
			fragment.fullCityName = intent.getStringExtra("cityName");
			// The label and cityName follow GPS only while the user has not picked a city.
			// shortCityName is updated in either case.
			if (!BussinessMainActivity.isSelectedCity) {// 用户没有自己选择城市，则选择gps定位的城市
				// Drops the last character, as onCreateView does. The picker compares its rows
				// against this trimmed form.
				fragment.cityView.setText(fragment.fullCityName.substring(0,fragment.fullCityName.length() - 1));
				fragment.cityName = fragment.fullCityName.substring(0,fragment.fullCityName.length() - 1);
			}
			fragment.shortCityName = fragment.fullCityName.substring(0,fragment.fullCityName.length() - 1);
		}
		
	}

}
