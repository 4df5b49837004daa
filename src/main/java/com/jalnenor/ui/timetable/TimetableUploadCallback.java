/*
 * Handles the server reply to uploading the user's timetable. On success it announces any EValue
 * reward, closes the dialogs and writes the returned record ID to the local rows through
 * scheduleLoader. It then finishes the screen. On a failure flag or a timeout the user is told,
 * the dialogs close, and the screen stays open.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class TimetableUploadCallback extends DecryptResponseHandler {
	final TimeTableddClassActivity activity;

	TimetableUploadCallback(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String result, String tag) {
		super.success(result, tag);
        try {
            JSONObject object = new JSONObject(result);
            if (!CommonUtils.isBlank(result) && object != null) {
                String flag = JsonHelper.getString(object, "flag");
                String evalue = JsonHelper.getString(object, "EValue");
                // Only flag "1" is treated as success. Any other flag informs the user and closes
                // the dialogs.
                if (flag.equals("1")) {
                    activity.showToast("上传成功");
                    // When EValue is not an integer, reward stays at 0 and no reward toast
                    // appears. For example, "5" shows the toast, while "0" or "abc" does not.
                    int reward = 0;
                    try {
                        reward = Integer.parseInt(evalue);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (reward > 0) {
                        activity.showToast("已获取" + evalue + "e币奖励");
                    }
                    DialogManager.getInstance().dismissAll();
                    // The new record's ID from the "id" object is stored as the timetable id of
                    // the current user's rows, before this screen is closed.
                    JSONObject id = JsonHelper.getJsonObject(object, "id");
                    // If "ID" is absent, getString throws JSONException, and the catch below skips
                    // the ID update and the finish; by then the dialogs are already closed.
                    String oid = id.getString("ID");

                    UserMessage userMessage = activity.baseApplication.getUserMessage(activity
                            .getSelfActivity());
                    activity.scheduleLoader.updateTimetableId(oid, userMessage.getUserPhoneNumber());
                    ActivityManager.getInstance().finishTopActivity();
                } else {
                    activity.showToast("上传失败");
                    DialogManager.getInstance().dismissAll();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.showToast("连接超时");
		DialogManager.getInstance().dismissAll();
		super.onFailure(error, content);
	}
}
