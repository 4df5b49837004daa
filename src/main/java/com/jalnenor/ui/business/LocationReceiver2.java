/*
 * Receives location broadcasts for BusinessActivity. A coordinates action updates latitude and
 * longitude. A city action updates the located city and, unless the user picked a city manually,
 * the shown city too.
 */
package com.jalnenor.ui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LocationReceiver2 extends BroadcastReceiver {
    final BusinessActivity activity;

    LocationReceiver2(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("action", action);
        if (action.equals("com.jalnenor.ui.location")) {
            // Missing extras default to 0, so 0,0 means no coordinates were sent.
            activity.latitude = intent.getDoubleExtra("geoLat", 0);
            activity.longitude = intent.getDoubleExtra("geoLng", 0);
        }
        if (action.equals("com.jalnenor.ui.location.city")) {
            activity.locatedCity = intent.getStringExtra("cityName");
            if (!activity.isCitySelected) {
                // The city name loses its last character, so a seven-character name keeps six. An
                // empty name makes substring throw.
                activity.cityView.setText(activity.locatedCity.substring(0, activity.locatedCity.length() - 1));
                activity.selectedCity = activity.locatedCity.substring(0, activity.locatedCity.length() - 1);
            }
            // selectedCityName always follows the detected city; CityItemClickListener2 compares
            // picks against it to tell a manual choice from the detected one.
            activity.selectedCityName = activity.locatedCity.substring(0, activity.locatedCity.length() - 1);
        }
    }
}
