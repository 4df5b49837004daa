/*
 * Turns the course-name search response into the list shown in the search dialog. On success the
 * "list" array is read into courseNameList as maps keyed COURSENAME, and the text typed in
 * searchEdit is included on both success paths. It is the only entry when the array is empty, and
 * otherwise it is the first entry before the results. On failure the dialogs are dismissed, a
 * network toast is shown and the list holds only the typed text, so a name can still be chosen.
 * CourseNameItemClickListener later reads this list by position.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.timetable.adapter.CourseFilterAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles course name search API response
 */
class CourseNameResponseCallback extends DecryptResponseHandler {
    final NewTimeTableActivity activity;

    CourseNameResponseCallback(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void success(String response, String encryptString) {
        super.success(response, encryptString);
        try {
            JSONObject responseJson = new JSONObject(response);
            if (CommonUtils.isBlank(response) || responseJson == null) return;
            JSONArray courseJson = JsonHelper.getJsonArray(responseJson, "list");

            // An empty array serializes as "[]", and then the list holds only the typed text.
            if (courseJson.toString().equals("[]")) {
                activity.courseNameList = new ArrayList<Map<String, String>>();
                Map<String, String> item = new HashMap<String, String>();
                item.put("COURSENAME", activity.searchEdit.getText().toString());
                activity.courseNameList.add(item);
                CourseFilterAdapter adapterC = new CourseFilterAdapter(activity.getSelfActivity(), activity.courseNameList);
                activity.searchList.setAdapter(adapterC);
                adapterC.notifyDataSetChanged();
            } else {
                activity.courseNameList = new ArrayList<Map<String, String>>();
                // Each result object must carry a COURSENAME string, because getString throws
                // JSONException otherwise. The catch below then ends parsing with the list partly
                // filled and no new adapter set.
                for (int i = 0; i < courseJson.length(); i++) {
                    JSONObject jsonObject = courseJson.getJSONObject(i);
                    Map<String, String> itemData = new HashMap<String, String>();
                    itemData.put("COURSENAME", jsonObject.getString("COURSENAME"));
                    activity.courseNameList.add(itemData);
                }
                // The typed text is put before the server results, so it can be picked as well.
                // For example, results A, B, C with "X" typed become X, A, B, C.
                Map<String, String> item0 = new HashMap<String, String>();
                item0.put("COURSENAME", activity.searchEdit.getText().toString());
                activity.courseNameList.add(0, item0);
                CourseFilterAdapter adapterC = new CourseFilterAdapter(activity.getSelfActivity(), activity.courseNameList);
                activity.searchList.setAdapter(adapterC);
                adapterC.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");

        // The failure path builds the same one-entry list as an empty result, so the typed text
        // stays selectable without a network.
        activity.courseNameList = new ArrayList<Map<String, String>>();
        new HashMap<String, String>();
        Map<String, String> item0 = new HashMap<String, String>();
        item0.put("COURSENAME", activity.searchEdit.getText().toString());
        activity.courseNameList.add(item0);
        CourseFilterAdapter adapterC = new CourseFilterAdapter(activity.getSelfActivity(), activity.courseNameList);
        activity.searchList.setAdapter(adapterC);
        adapterC.notifyDataSetChanged();
        super.onFailure(throwable, s);
    }
}
