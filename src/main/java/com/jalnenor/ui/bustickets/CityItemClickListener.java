/*
 * Handles a tap in the flat city list, in one of two modes chosen by activity.isStartCity. In
 * start mode it reads the name from cityNames and loads start stations. Otherwise it reads the
 * name from selectedCities and loads reach stations with the activity's endStation and
 * rideSiteCode. Both modes store the tapped position in the static instanceCount and redraw the
 * list before loading.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.log.DebugLog;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityAndStationSelectActivity activity;

    CityItemClickListener(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CityAndStationSelectActivity.instanceCount = position;
        if (activity.isStartCity) {
            // In start mode, a null or empty cityNames makes the tap do nothing.
            if (activity.cityNames != null && activity.cityNames.size() > 0) {
                activity.currentCity = activity.cityNames.get(position);
                DebugLog.info("cityName", activity.currentCity);
                activity.stationAdapter.notifyDataSetChanged();
                activity.cityListView.invalidate();
                activity.loadStartStations(activity.currentCity);
            }
        } else {
            if (!activity.isStartCity) {
                CityAndStationSelectActivity.instanceCount = position;
                activity.currentCity = activity.selectedCities.get(position);
                DebugLog.info("tag", activity.currentCity);
                activity.stationAdapter.notifyDataSetChanged();
                activity.cityListView.invalidate();
                activity.loadReachStations(activity.currentCity, activity.endStation, activity.rideSiteCode);
            }
        }
    }
}
