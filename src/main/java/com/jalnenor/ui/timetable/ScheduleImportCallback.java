/*
 * Receives a shared timetable's course list for the introduction activity and stores each course
 * through timetableRecordStore. The outcome is reported only through the activity's downloadState
 * field: 1 after a parsed response, -1 after a JSON error or network failure. Every stored row is
 * tagged with the timetable id and the current user's phone number.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.timetable.bean.TimetableEntry;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScheduleImportCallback extends DecryptResponseHandler {

    final TimetableIntroductionActvity activity;
    final String timetableId;

    ScheduleImportCallback(TimetableIntroductionActvity activity, String timetableId) {
        this.activity = activity;
        this.timetableId = timetableId;
    }

    @Override
    public void success(String result, String info) {
        super.success(result, info);
        try {
            JSONObject json = new JSONObject(result);
            // A blank result already throws in the JSONObject constructor. The catch then sets
            // downloadState to -1.
            if (!CommonUtils.isBlank(result) && json != null) {
                JSONArray array = JsonHelper.getJsonArray(json, "list");
                // Comparing the serialized array with [] skips the user lookup when there are no
                // courses.
                if (!array.toString().equals("[]")) {
                    UserMessage message = activity.baseApplication.getUserMessage(
                            activity.getSelfActivity());

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        TimetableEntry entry = new TimetableEntry();
                        entry.setLocation(object.getString("SCHEDULEID"));
                        entry.setWeeks(object.getString("NAME"));
                        entry.setSection(object.getString("CLASSAREA"));
                        // A comma is prepended to CLASSWEEK, so a value 1-16 is stored as ,1-16.
                        entry.setTime("," + object.getString("CLASSWEEK"));
                        entry.setClassroom(object.getString("CLASS_JC"));
                        entry.setPeriod(object.getString("TEACHER_NAME"));
                        // The last three setters carry no course data from the response: the
                        // timetable id, a constant 0 and the user's phone number tie the row to
                        // this timetable and user.
                        entry.setCourseName(timetableId);
                        entry.setTeacher("0");
                        entry.setDay(message.getUserPhoneNumber());
                        // Rows are inserted one at a time, so a bad field in a later row leaves
                        // the earlier rows stored while downloadState becomes -1.
                        activity.timetableRecordStore.insertItem(entry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.downloadState = -1;
            return;
        }
        // Set even when the list was empty.
        activity.downloadState = 1;
    }

    @Override
    public void onFailure(Throwable e, String responseString) {
        // -1 is set before the toast and the superclass call, so the state is already failed when
        // those run.
        activity.downloadState = -1;
        activity.showToast("连接超时");
        super.onFailure(e, responseString);
    }

}
