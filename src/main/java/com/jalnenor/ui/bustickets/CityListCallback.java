/*
 * Builds the two-level city list from a JSON object whose keys are city names and whose values are
 * comma-separated station names. Each key goes into cityNameList and its stations into
 * stationGroups at the same index, so the two lists must stay aligned. Suzhou is then swapped to
 * the first slot and the flat city list is hidden. A CityExpandableAdapter over both lists is
 * shown with group 0 expanded and row 0 selected. Child taps go to CityChildClickListener, which
 * reaches the activity through this callback.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.bustickets.adapter.CityExpandableAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CityListCallback extends DecryptResponseHandler {
    final CityAndStationSelectActivity activity;

    CityListCallback(CityAndStationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("网络连接超时");
    }

    public void success(String response, String key) {
        super.success(response, key);
        Gson gson = new Gson();
        DebugLog.info("chat", response);
        // A blank or non-JSON body returns silently, with no toast and no change to the lists or
        // views.
        if (CommonUtils.isBlank(response) || !JsonUtils.isValidJson(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Entries are appended, not replaced, so a second response adds to whatever both lists
            // already hold.
            for (int i = 0; i < jsonObject.names().length(); i++) {
                DebugLog.info("chat", jsonObject.names().optString(i) + "---" + i);
                activity.cityNameList.add(jsonObject.names().optString(i));
                DebugLog.info("chat", jsonObject.get(jsonObject.names().optString(i)));
                String stations = jsonObject.getString(jsonObject.names().optString(i));
                List<String> items = new ArrayList<String>();
                // Example: "A,B" gives the group [A, B], and "A" gives [A]; split drops trailing
                // empty parts, so "A," also gives [A].
                if (stations.contains(",")) {
                    String[] data = stations.split(",");
                    for (int j = 0; j < data.length; j++) {
                        items.add(data[j]);

                    }
                } else {
                    items.add(stations);
                }
                activity.stationGroups.add(items);
            }
            for (int i = 0; i < activity.cityNameList.size(); i++) {
                // 将苏州排在第一位
                if (activity.cityNameList.get(i).equals("苏州")) {
                    // Example: for [X, Y, 苏州] at i = 2, the name and its station group trade
                    // places with slot 0, giving [苏州, Y, X]. Making the same swap in both lists
                    // keeps them aligned.
                    String suzhouName = activity.cityNameList.get(i);
                    String firstCityName = activity.cityNameList.get(0);
                    List<String> suzhouStations = activity.stationGroups.get(i);
                    List<String> firstStations = activity.stationGroups.get(0);
                    // cityNameList
                    activity.cityNameList.set(0, suzhouName);
                    activity.cityNameList.set(i, firstCityName);
                    // stationgroups
                    activity.stationGroups.set(0, suzhouStations);
                    activity.stationGroups.set(i, firstStations);
                }
            }

            activity.expandListView.setVisibility(View.VISIBLE);
            activity.expandListView.setGroupIndicator(null);
            activity.cityListView.setVisibility(View.INVISIBLE);
            activity.cityAdapter = new CityExpandableAdapter(activity.cityNameList, activity.stationGroups, activity);
            activity.expandListView.setAdapter(activity.cityAdapter);
            activity.expandListView.expandGroup(0);
            activity.cityAdapter.setSelectedPosition(0, 0);
            activity.expandListView.setOnChildClickListener(new CityChildClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("获取城市列表失败");
        }
    }
}
