/*
 * Routes the clicks of the class info screen by view id. Some ids open the year or semester
 * dialog, or the school list for a result. Faculty, major and class open a shared picker dialog
 * once a school is chosen, and each sets selectedIndex to 1, 2 or 3 for
 * PickerConfirmClickListener. The continue button checks the enrollment time, semester and school
 * fields in that order, then saves them with faculty, major, class and phone into the
 * "timetableuserinfo" preferences. It goes to the search screen only when type is "daoru".
 */
package com.jalnenor.ui.timetable;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.school.SchoolListActivity;

/** 课表班级信息页面点击事件 */
class TimeTableClickListener implements View.OnClickListener {
    final TimeTableddClassActivity activity;

    TimeTableClickListener(TimeTableddClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.ruxue_text: {
                activity.showYearDialog();
                break;
            }
            case R.id.my_continue: {
                // Only the first empty field is reported, so the user fixes one field per click.
                if (activity.enrollTimeText.getText().toString().equals("")) {
                    activity.showToast("请选择入学时间哦(^_^)");
                } else if (activity.semesterText.getText().toString().equals("")) {
                    activity.showToast("请选择当前学期哦(^_^)");
                } else if (activity.schoolText.getText().toString().equals("")) {
                    activity.showToast("请选择您的大学哦(^_^)");
                } else {
                    // The preferences and the editor are stored on the activity, so later code
                    // there can reuse them.
                    activity.prefs = activity.getSharedPreferences("timetableuserinfo", Context.MODE_PRIVATE);
                    activity.prefsEditor = activity.prefs.edit();
                    activity.prefsEditor.putString("begintime", activity.enrollTimeText.getText().toString());
                    activity.prefsEditor.putString("semester", activity.semesterText.getText().toString());
                    activity.prefsEditor.putString("schid", activity.schoolId);
                    activity.prefsEditor.putString("schoolname", activity.schoolName);
                    activity.prefsEditor.putString("facultyName", activity.facultyText.getText().toString());
                    activity.prefsEditor.putString("professname", activity.majorText.getText().toString());
                    activity.prefsEditor.putString("className", activity.classText.getText().toString());
                    UserMessage user = activity.baseApplication.getUserMessage(activity.getSelfActivity());
                    // A missing user calls transformLogin, and saving still continues with an
                    // empty phone number.
                    if (user == null) {
                        activity.transformLogin();
                    }
                    String telphone = "";
                    if (user != null) {
                        telphone = user.getUserPhoneNumber();
                    }
                    activity.prefsEditor.putString("telphone", telphone);
                    // commit writes the preferences synchronously before the next screen starts.
                    activity.prefsEditor.commit();
                    if (activity.type.equals("daoru")) {
                        activity.startActivityForNoIntent(TimeTableSearchActivity.class);

                    }
                }
                break;
            }
            case R.id.xueqi_text: {
                activity.showSemesterDialog();
                break;
            }
            case R.id.xuexiao_text: {
                Intent intent = new Intent(activity, SchoolListActivity.class);
                // The school choice comes back through onActivityResult under SCHOOL_REQUEST_CODE,
                // and the slide transition is set right after starting the screen.
                activity.startActivityForResult(intent, TimeTableddClassActivity.SCHOOL_REQUEST_CODE);
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            }
            case R.id.yuanxi_text: {
                if (activity.schoolText.getText().toString().equals("")) {
                    activity.showToast("请选择您的大学哦(^_^)");
                } else {
                    // The three picker cases all require a school first and differ only in the
                    // selectedIndex they set before showing the same dialog.
                    activity.selectedIndex = 1;
                    activity.getAddDialog().show();
                }
                break;
            }
            case R.id.zhuanye_text: {
                if (activity.schoolText.getText().toString().equals("")) {
                    activity.showToast("请选择您的大学哦(^_^)");
                } else {
                    activity.selectedIndex = 2;
                    activity.getAddDialog().show();
                }
                break;
            }
            case R.id.banji_text: {
                if (activity.schoolText.getText().toString().equals("")) {
                    activity.showToast("请选择您的大学哦(^_^)");
                } else {
                    activity.selectedIndex = 3;
                    activity.getAddDialog().show();

                }
                break;
            }
            case R.id.line_ok: {
                activity.checkInput();
                break;
            }
            // Clicks from any other view are ignored.
            default: {
                break;
            }
        }
    }
}
