/*
 * Receives the arrival-site list. When the key is "success" and the body is valid JSON, Gson
 * parses it into DepartureCityRsp rows, stored as both departureCities and departureCityList. A
 * DepartureAdapter is then bound to schoolListView and schoolLayout slides in.
 * StationItemClickListener later reads departureCityList by the tapped position, so it must hold
 * the same rows as the adapter.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.bustickets.adapter.DepartureAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import org.apache.http.Header;

class DepartureCityCallback extends DecryptResponseHandler {
    final CityAndStationSelectActivity activity;

    DepartureCityCallback(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
        super.onFailure(statusCode, headers, error, content);

    }

    public void success(String response, String key) {
        super.success(response, key);
        // Any other key, or a body that is not valid JSON, returns without touching the UI.
        if (CommonUtils.isBlank(key) || !key.equals("success")
                || CommonUtils.isBlank(key) || !JsonUtils.isValidJson(response)) {
            return;
        }
        Gson gson = new Gson();
        activity.departureCities = gson.fromJson(response, new DepartureCityTypeToken(this)
                .getType());
        activity.departureCityList = activity.departureCities;
        activity.cityAdapterHolder = new DepartureAdapter(activity,
                activity.departureCityList);
        activity.schoolListView.setAdapter(activity.cityAdapterHolder);
        activity.schoolLayout.setVisibility(View.VISIBLE);
        activity.schoolLayout.startAnimation(activity.schoolListAnimation);
        activity.isEndSelecting = true;
    }
}
