/*
 * Turns the faculty search reply into the rows of the activity's suggestion list. On success the
 * JSON "list" array is parsed, and the typed search text comes first as a row of its own, followed
 * by one row per server entry. Every row carries the key FACULTY_NAME and flag "1". The typed row
 * is dropped when the server returns the same name, so that name appears once. On a network
 * failure or an empty list, only the typed row is shown. Each of these outcomes replaces
 * activity.searchResults and attaches a new CourseFilterAdapter to the list view.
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

class FacultyListCallback extends DecryptResponseHandler {
	final TimeTableddClassActivity activity;

	FacultyListCallback(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String result, String tag) {
        super.success(result, tag);
        JSONArray array = null;
        try {
            JSONObject object = new JSONObject(result);
            if (!CommonUtils.isBlank(result) && object != null) {
                array = JsonHelper.getJsonArray(object, "list");
                // An empty array prints as "[]"; that case goes to the else branch, which shows
                // only the typed text.
                if (!array.toString().equals("[]")) {
                    activity.searchResults = new ArrayList<Map<String, Object>>();
                    Map<String, Object> searchEdit = new HashMap<String, Object>();

                    searchEdit.put("FACULTY_NAME", activity.searchEdit.getText().toString());
                    searchEdit.put("flag", "1");
                    activity.searchResults.add(searchEdit);

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject itemobject = array.getJSONObject(j);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("FACULTY_NAME", itemobject.getString("FACULTY_NAME"));
                        map.put("flag", "1");
                        // The identity check means only the typed row is ever removed, and at most
                        // once. Example: typed "Law" with list [Law, Arts] gives [Law, Arts]; with
                        // list [Arts] it gives [Law (typed), Arts].
                        if (activity.searchEdit.getText().toString().equals(
                                itemobject.getString("FACULTY_NAME"))
                                && activity.searchResults.get(0) == searchEdit) {
                            activity.searchResults.remove(0);
                        }
                        activity.searchResults.add(map);
                    }
                    CourseFilterAdapter numAdapter = new CourseFilterAdapter(
                            activity.getSelfActivity(), activity.searchResults);
                    activity.listView.setAdapter(numAdapter);
                    numAdapter.notifyDataSetChanged();
                } else {
                    activity.searchResults = new ArrayList<Map<String, Object>>();
                    Map<String, Object> searchEdit = new HashMap<String, Object>();

                    searchEdit.put("FACULTY_NAME", activity.searchEdit.getText().toString());
                    searchEdit.put("flag", "1");
                    activity.searchResults.add(searchEdit);

                    CourseFilterAdapter numAdapter = new CourseFilterAdapter(
                            activity.getSelfActivity(), activity.searchResults);
                    activity.listView.setAdapter(numAdapter);
                    numAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onFailure(Throwable error, String content) {
		DialogManager.getInstance().dismissAll();
		activity.showToast("网络连接失败!");
		super.onFailure(error, content);
        // The typed row is rebuilt after the dialogs close and the network error toast is shown,
        // so the user can still pick the name they typed.
        activity.searchResults = new ArrayList<Map<String, Object>>();
        Map<String, Object> searchEdit = new HashMap<String, Object>();

        searchEdit.put("FACULTY_NAME", activity.searchEdit.getText().toString());
        searchEdit.put("flag", "1");
        activity.searchResults.add(searchEdit);

        CourseFilterAdapter numAdapter = new CourseFilterAdapter(
                activity.getSelfActivity(), activity.searchResults);
        activity.listView.setAdapter(numAdapter);
        numAdapter.notifyDataSetChanged();
        super.onFailure(error, content);
	}
}
