/*
 * Applies department lists posted as message 1 to the activity's adapter on the handler's thread;
 * other message codes are ignored.
 */
package com.jalnenor.ui.school;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.curriculum.bean.DepartmentBean;

import java.util.ArrayList;

class DepartmentListHandler extends Handler {
    final DepartmentListActivity activity;

    DepartmentListHandler(DepartmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                ArrayList departments = (ArrayList)message.obj;
                // Appends a last row with id "-1" after the real departments, so the list the
                // adapter shows always ends with it; the posted list itself is changed.
                DepartmentBean departmentBean = new DepartmentBean();
                departmentBean.setId("-1");
                departmentBean.setDepartmentName("未发现要找的学院");
                departments.add(departmentBean);
                this.activity.adapter.setDepartments(departments);
                this.activity.adapter.notifyDataSetChanged();
                break;
            default:
        }
    }
}
