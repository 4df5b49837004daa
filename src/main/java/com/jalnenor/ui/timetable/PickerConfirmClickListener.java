/*
 * Handles the confirm button of the faculty, major and class picker. With an empty search box it
 * clears the field chosen by selectedIndex (1, 2 or 3) and closes the dialog. Otherwise it starts
 * the matching search without closing the dialog here.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 院系专业班级选择弹窗确认按钮监听 */
class PickerConfirmClickListener implements View.OnClickListener {
    final TimeTableddClassActivity activity;

    PickerConfirmClickListener(TimeTableddClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.searchEdit.getText().toString().equals("")) {
            if (activity.selectedIndex == 1) {
                activity.facultyText.setText("");
            } else if (activity.selectedIndex == 2) {
                activity.majorText.setText("");
            } else if (activity.selectedIndex == 3) {
                activity.classText.setText("");
            }
            activity.getAddDialog().dismiss();
        } else {
            // Any selectedIndex other than 1, 2 or 3 does nothing in this branch.
            if (activity.selectedIndex == 1) {
                activity.searchFaculty();
            } else if (activity.selectedIndex == 2) {
                activity.searchMajor();
            } else if (activity.selectedIndex == 3) {
                activity.searchClass();
            }
        }
    }
}
