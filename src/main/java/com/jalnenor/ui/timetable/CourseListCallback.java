/*
 * Handles the course search response on the timetable screen. On success it parses the "list"
 * array and shows each entry's COURSENAME in the search list. When the array is empty or the
 * request fails, it shows a single entry holding whatever the user typed in the search box. In
 * every shown path a new searchResults list and a new CourseFilterAdapter replace the previous
 * ones.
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

/** 搜索课程列表响应 */
class CourseListCallback extends DecryptResponseHandler {
    final ShowTimeTableActivity activity;

    CourseListCallback(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String content, String decodedByte) {
        // The parent handler runs first, and then content is parsed as JSON. A JSONException is
        // only printed, which leaves the previous results on screen.
        super.success(content, decodedByte);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(content);
            if (!CommonUtils.isBlank(content) && jObject != null) {
                JSONArray jsonArray = JsonHelper.getJsonArray(jObject, "list");
                // Emptiness is tested on the serialized form, so a list that serializes to "[]"
                // counts as no matches.
                if (!jsonArray.toString().equals("[]")) {
                    activity.searchResults = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        Map<String, Object> map = new HashMap<>();
                        map.put("COURSENAME", j.getString("COURSENAME"));
                        activity.searchResults.add(map);
                    }
                    CourseFilterAdapter filter = new CourseFilterAdapter(activity.getSelfActivity(), activity.searchResults);
                    activity.searchListView.setAdapter(filter);
                    filter.notifyDataSetChanged();
                } else {
                    // With no matches the typed text itself becomes the only choice, so the user
                    // can still pick it.
                    activity.searchResults = new ArrayList<Map<String, Object>>();
                    Map<String, Object> map = new HashMap<>();
                    map.put("COURSENAME", activity.searchEdit.getText().toString());
                    activity.searchResults.add(map);
                    CourseFilterAdapter filter = new CourseFilterAdapter(activity.getSelfActivity(), activity.searchResults);
                    activity.searchListView.setAdapter(filter);
                    filter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String s) {
        // On failure all dialogs are closed and a toast is shown, then the same typed-text
        // fallback as the empty case follows.
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        activity.searchResults = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<>();
        map.put("COURSENAME", activity.searchEdit.getText().toString());
        activity.searchResults.add(map);
        CourseFilterAdapter filter = new CourseFilterAdapter(activity.getSelfActivity(), activity.searchResults);
        activity.searchListView.setAdapter(filter);
        filter.notifyDataSetChanged();
    }
}
