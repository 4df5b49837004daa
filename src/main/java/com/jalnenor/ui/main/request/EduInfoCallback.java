/*
 * Parses an education-info reply into an EduInforBean, posts it to the Handler as message 11 and
 * caches the user's current semester ID in preferences. A message is posted for every code "0"
 * reply, with a null bean when the result is empty or unparseable, or lacks a valid department,
 * school or entrance time.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for educational information request.
 */
final class EduInfoCallback implements ResultCallback {

    private final String userId;
    private final Context context;
    private final Handler handler;

    EduInfoCallback(String userId, Context context, Handler handler) {
        this.userId = userId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("getEduInfor4Net", result);
        if ("0".equals(code)) {
            EduInforBean eduInforBean = null;
            if (!"".equals(result)) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // getString throws JSONException if any of the four keys is missing, which
                    // skips both the bean and the semester save. The catch only prints the trace,
                    // and the null bean is still posted.
                    String departmentId = resultJson.getString("DEPARTMENT_ID");
                    String entranceTime = resultJson.getString("ENTRANCE_TIME");
                    String schoolId = resultJson.getString("SCHOOL_ID");
                    String current_semester_id = resultJson.getString("USER_CURRENT_SEMESTERID");
                    // All three fields must pass MainDataLoader.isValid before a bean is built.
                    // The semester ID is checked on its own, so it can be saved even when no bean
                    // is built.
                    if (MainDataLoader.isValid(departmentId) && MainDataLoader.isValid(schoolId)
                            && MainDataLoader.isValid(entranceTime)) {
                        eduInforBean = new EduInforBean();
                        eduInforBean.setUserId(this.userId);
                        eduInforBean.setSchoolId(schoolId);
                        eduInforBean.setDepartmentId(departmentId);
                        eduInforBean.setEntranceTime(entranceTime);
                    }
                    if (MainDataLoader.isValid(current_semester_id)) {
                        // Example key: user "u1" and school "s9" give "u1#s9#current_semester_id".
                        String key = userId + "#" + schoolId + "#" + "current_semester_id";
                        PreferenceHelper.saveValue(this.context, key, current_semester_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Message msg = this.handler.obtainMessage();
            msg.what = 11;
            msg.obj = eduInforBean;
            this.handler.sendMessage(msg);
        }
    }
}
