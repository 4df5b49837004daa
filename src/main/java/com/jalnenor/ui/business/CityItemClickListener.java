/*
 * Handles a tap on one picker row. It copies that row's id and name into the fragment, shows the
 * name, closes the dialog and sets the shared isSelectedCity flag. The search and category entries
 * send that flag on.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.log.DebugLog;

class CityItemClickListener implements View.OnClickListener{

	final BusinessFragment fragment;
	final BusinessFragment.CityListAdapter adapter;
	final int position;
	 
	CityItemClickListener(BusinessFragment fragment,BusinessFragment.CityListAdapter adapter,int position){
		this.fragment =fragment;
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		fragment.cityId = adapter.cityIds.get(position);
		fragment.cityName = adapter.cityNames.get(position);
		fragment.cityView.setText(fragment.cityName);
		fragment.cityDialog.dismiss();
		DebugLog.info("seletedCity", fragment.cityName);
		if (adapter.hasGpsCity
				&& fragment.cityName.equals(fragment.shortCityName)) { // 当且仅当选择城市与gps城市相同时，修改isSelectedCity值为false
			BussinessMainActivity.isSelectedCity = false;
			// The GPS city is sent with an empty id, so receivers see only the name.
			fragment.cityId = "";
		} else {
			BussinessMainActivity.isSelectedCity = true;
		}
	}

}
