/*
 * Loads the destination-side city list. A "success" response is parsed with Gson into
 * EndProvinceRsp rows, and each row's getProvince() value is appended to selectedCities. A
 * CityListAdapter over that list then replaces cityListView's adapter. The first name is loaded at
 * once through loadReachStations with endStation and rideSiteCode, so the station pane fills
 * without a tap. A bad key, a blank or invalid body, and a network failure all end in the same
 * retry toast.
 */
package com.jalnenor.ui.bustickets;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.bustickets.adapter.CityListAdapter;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

class EndProvinceCallback extends DecryptResponseHandler {
    final CityAndStationSelectActivity activity;

    EndProvinceCallback(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    public void success(String response, String key) {
        super.success(response, key);
        DebugLog.info("bus", response);
        if (CommonUtils.isBlank(key) || !key.equals("success")
                || CommonUtils.isBlank(response) || !JsonUtils.isValidJson(response)) {
            Toast.makeText(activity, "获取失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Gson gson = new Gson();
        activity.reachProvinces = gson.fromJson(response, new EndProvinceTypeToken(this)
                .getType());
        activity.endProvinces = activity.reachProvinces;
        int size = activity.reachProvinces.size();
        // Names are appended, so selectedCities keeps whatever it already held;
        // CityItemClickListener indexes this list by tapped position.
        for (int i = 0; i < size; i++) {
            String name = activity.endProvinces.get(i).getProvince();
            activity.selectedCities.add(name);
        }
        activity.stationAdapter = new CityListAdapter(activity, activity.selectedCities, AppUtil.cityCodes, activity.cityListView);
        activity.cityListView.setAdapter(activity.stationAdapter);
        if (activity.selectedCities != null && activity.selectedCities.size() > 0) {
            System.out.println("dddddddddddd");
            activity.loadReachStations(activity.selectedCities.get(0),activity.endStation,activity.rideSiteCode);
        }
        activity.isEndSelecting = true;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("获取失败，请稍后重试");
    }
}
