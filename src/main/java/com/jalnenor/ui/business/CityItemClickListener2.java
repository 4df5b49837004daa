/*
 * Click handler for one row of BusinessActivity's city list. It copies the row's id and name into
 * the activity, shows the name, closes the dialog, and decides whether the pick counts as a manual
 * city choice.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.log.DebugLog;

class CityItemClickListener2 implements View.OnClickListener {
    final BusinessActivity.CityAdapter adapter;
    /**
     * Index into the adapter's parallel cityIds and cityNames lists; both lists must have an entry
     * at this position.
     */
    final int position;

    CityItemClickListener2(BusinessActivity.CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedCityId = adapter.cityIds.get(position);
        adapter.activity.selectedCity = adapter.cityNames.get(position);
        adapter.activity.cityView.setText(adapter.activity.selectedCity);
        adapter.activity.cityDialog.dismiss();
        DebugLog.info("seletedCity", adapter.activity.selectedCity);
        // Picking the city that detection found, when the adapter flagged a GPS match, clears
        // isCitySelected and empties the id, so LocationReceiver2 may again overwrite the shown
        // city.
        if (adapter.gpsCityMatched && (adapter.activity.selectedCity.equals(adapter.activity.selectedCityName))) {
            adapter.activity.isCitySelected = false;
            adapter.activity.selectedCityId = "";
        } else {
            adapter.activity.isCitySelected = true;
        }
    }
}
