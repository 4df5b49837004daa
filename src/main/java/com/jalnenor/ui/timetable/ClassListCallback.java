/*
 * Turns the class search reply into the rows of the activity's suggestion list. On success the
 * JSON "list" array is parsed, and the typed search text comes first as a row of its own, followed
 * by one row per server entry. Every row carries the key CLASSNAME and flag "3". The typed row is
 * dropped when the server returns the same name, so that name is not shown twice. On a network
 * failure or an empty list, only the typed row is shown, so the user can still pick what they
 * typed. Each of these outcomes replaces activity.searchResults and sets a new CourseFilterAdapter
 * on the list view.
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

class ClassListCallback extends DecryptResponseHandler {
	final TimeTableddClassActivity activity;

	ClassListCallback(TimeTableddClassActivity activity) {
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
                // An empty array prints as "[]", so that case goes to the else branch, which lists
                // only the typed text.
                if (!array.toString().equals("[]")) {
                    activity.searchResults = new ArrayList<Map<String, Object>>();
                    Map<String, Object> searchEdit = new HashMap<String, Object>();

                    searchEdit.put("CLASSNAME", activity.searchEdit.getText().toString());
                    searchEdit.put("flag", "3");
                    activity.searchResults.add(searchEdit);

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject itemobject = array.getJSONObject(j);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("CLASSNAME", itemobject.getString("CLASSNAME"));
                        map.put("flag", "3");
                        // The typed row is removed at most once: after removal, index 0 holds a
                        // server row, so the identity check fails for later matches. Example:
                        // typed "A1" with list [A1, A2] gives [A1, A2]; with list [B, C] it gives
                        // [A1 (typed), B, C].
                        if (activity.searchEdit.getText().toString().equals(
                                itemobject.getString("CLASSNAME"))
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

                    searchEdit.put("CLASSNAME", activity.searchEdit.getText().toString());
                    searchEdit.put("flag", "3");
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
        // The list falls back to just the typed row before the base handler runs, so the user can
        // still choose the typed name after a network error.
        activity.searchResults = new ArrayList<Map<String, Object>>();
        Map<String, Object> searchEdit = new HashMap<String, Object>();

        searchEdit.put("CLASSNAME", activity.searchEdit.getText().toString());
        searchEdit.put("flag", "3");
        activity.searchResults.add(searchEdit);

        CourseFilterAdapter numAdapter = new CourseFilterAdapter(
                activity.getSelfActivity(), activity.searchResults);
        activity.listView.setAdapter(numAdapter);
        numAdapter.notifyDataSetChanged();
        super.onFailure(error, content);
    }
}
