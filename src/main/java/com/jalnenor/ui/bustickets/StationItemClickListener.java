/*
 * Closes the picker when a site row is tapped and returns the choice to the caller with result
 * code 4100. In start mode it reads startCities by position and sends the site name, city and
 * ridesite_code under "station", "station1" and "ridesite_code". Otherwise it reads
 * departureCityList and sends "station", "station2" and "reachsite_code". The tapped list is also
 * copied into AppConfig's static fields.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final CityAndStationSelectActivity activity;

    StationItemClickListener(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.isStartCity) {
            // A row with a blank site name is ignored, so the picker stays open after such a tap.
            if (!CommonUtils.isBlank(activity.startCities.get(position).getRidesite())) {
                AppConfig.startCityList = activity.startCityList;
                // The schedule list's start-station filter reads the same rows as rideSiteList.
                AppConfig.rideSiteList = activity.startCityList;
                AppConfig.currentCity = activity.currentCity;
                Intent intent = new Intent();
                intent.putExtra("station",
                        AppConfig.startCityList.get(position).getRidesite());
                DebugLog.info("tag", activity.currentCity);
                intent.putExtra("station1", activity.currentCity);
                intent.putExtra("ridesite_code", AppConfig.startCityList.get(position).getRidesite_code());
                System.out.println(AppConfig.startCityList.get(position).getRidesite_code() + "cccccccccccccccc");
                // setResult comes before finishTopActivity because Android delivers an activity's
                // result when it finishes; a setResult made afterwards would be lost.
                activity.setResult(4100, intent);
                ActivityManager.getInstance().finishTopActivity();
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        } else {
            if (!activity.isStartCity
                    && !CommonUtils.isBlank(activity.departureCityList.get(position).getSite())) {
                AppConfig.reachSiteList = activity.departureCityList;
                Intent intent = new Intent();
                intent.putExtra("station", AppConfig.reachSiteList.get(position).getSite());
                intent.putExtra("station2", activity.currentCity);
                intent.putExtra("reachsite_code", AppConfig.reachSiteList.get(position).getSite_code());
                System.out.println(AppConfig.reachSiteList.get(position).getSite_code() + "ccccccccc");
                System.out.println(activity.currentCity+"cccccccccccccc");
                activity.setResult(4100, intent);
                ActivityManager.getInstance().finishTopActivity();
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        }
    }
}
