/*
 * Loads the departure-side site list. A "success" response with valid JSON is parsed with Gson
 * into StartCityRsp rows, kept as both startCities and startCityList. The rows are bound to
 * schoolListView through a StartCityAdapter, and schoolLayout is shown with its slide animation.
 * StationItemClickListener indexes startCities by tapped position, so it must be the list the
 * adapter shows.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.bustickets.adapter.StartCityAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

class StartCityCallback extends DecryptResponseHandler {
    final CityAndStationSelectActivity activity;

    StartCityCallback(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    public void success(String response, String key) {
        super.success(response, key);
        DebugLog.info("bus", response);
        // A bad key or body returns silently; only a network failure shows the retry toast.
        if (CommonUtils.isBlank(key) || !key.equals("success")
                || CommonUtils.isBlank(response) || !JsonUtils.isValidJson(response)) {
            return;
        }
        Gson gson = new Gson();
        activity.startCities = gson.fromJson(response,new StartCityTypeToken(this).getType());
        activity.startCityList = activity.startCities;
        activity.schoolAdapter = new StartCityAdapter(activity,activity.startCities);
        activity.schoolListView.setAdapter(activity.schoolAdapter);
        activity.schoolLayout.setVisibility(View.VISIBLE);
        activity.schoolLayout.startAnimation(activity.schoolListAnimation);
        activity.isEndSelecting = true;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("获取失败，请稍后重试");
    }
}
