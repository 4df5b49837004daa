/*
 * Parses a department response into DepartmentBean objects and posts them as message 1 to the
 * activity's handler, the same path DepartmentListCallback takes apart from its log tag and
 * TypeToken.
 */
package com.jalnenor.ui.school;

import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.log.DebugLog;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;

import java.util.ArrayList;

class DepartmentSelectorCallback implements ResultCallback {
    private final DepartmentListActivity activity;

    DepartmentSelectorCallback(DepartmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String data) {
        DebugLog.info("CurriculumDepartmentSelector", data);
        // Only status "0" is parsed; otherwise a toast is shown and nothing is posted, and fail()
        // does nothing at all.
        if (code.equals("0")) {
            ArrayList<DepartmentBean> departments = CurriculumUtils.department_models2beans((ArrayList) new Gson().fromJson(data, (new DepartmentSelectorTypeToken(this)).getType()));
            Message message = this.activity.handler.obtainMessage();
            message.what = 1;
            message.obj = departments;
            this.activity.handler.sendMessage(message);
        } else {
            this.activity.showToast("貌似网络有点不好，再试一下吧(^_^)");
        }

    }

    @Override
    public void fail() {
    }
}
