/*
 * Handles the three main buttons of the course editing screen, dispatched by view id. Saving runs
 * as a chain. validateAndSave checks the course name and the last row, then compares every pair of
 * rows for a shared week with the same jie1 and overlapping jie2-jie3 periods.
 * checkExistingConflicts then compares every row with the user's stored courses. Only when neither
 * finds an overlap does saveToDatabase insert one entry per row and return to
 * TimetableMainActivity. Row data lives in the activity's tableRows maps keyed jieshu, zhoushu,
 * jie1, jie2, jie3 and address.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.timetable.bean.TimetableEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for main action buttons: class name selection, add row, and save
 */
class TimetableActionClickListener implements View.OnClickListener {
    final NewTimeTableActivity activity;

    TimetableActionClickListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.my_continue: validateAndSave(); break;
            case R.id.class_name_lay: activity.getSearchDialog().show(); break;
            case R.id.add_more_table: checkCourseNameAndAddRow(); break;
        }
    }

    /** Validate the course name and the last row, then check the rows for overlapping times */
    private void validateAndSave() {
        // With no rows nothing happens, and no message is shown.
        if (activity.tableRows.size() > 0) {
            if (activity.classNameView.getText().toString().equals("")) {
                activity.showToast("课程名称不能为空哟（ˇ＾ˇ）");
            } else if (activity.tableRows.get(activity.tableRows.size() - 1).get("jieshu").equals("")) {
                activity.showToast("请选择上课节数哟（ˇ＾ˇ）");
            } else if (activity.tableRows.get(activity.tableRows.size() - 1).get("zhoushu").equals("")) {
                activity.showToast("请选择上课周数哟（ˇ＾ˇ）");
            } else if (activity.tableRows.size() == 1) {
                checkExistingConflicts();
            } else {
                // conflicts starts at 1 and drops to 0 on the first overlap and is never reset.
                // Every pair is still checked and each overlap shows its own toast, but one
                // overlap blocks saving.
                int conflicts = 1;
                for (int y = 0; y < activity.tableRows.size(); y++) {
                    // Starting i after y compares each unordered pair of rows once.
                    for (int i = y + 1; i < activity.tableRows.size(); i++) {
                        String[] arr1 = activity.tableRows.get(y).get("zhoushu").toString().split(",");
                        String[] arr2 = activity.tableRows.get(i).get("zhoushu").toString().split(",");
                        DebugLog.info("list_result", arr1);
                        DebugLog.info("list_result", arr2);
                        if (sharesWeek(arr1, arr2)) {
                            DebugLog.info("list_result", activity.tableRows.get(y));
                            DebugLog.info("list_result", activity.tableRows.get(i).get("jie1"));
                            if (activity.tableRows.get(y).get("jie1").equals(activity.tableRows.get(i).get("jie1"))) {
                                int a1 = Integer.parseInt(activity.tableRows.get(y).get("jie2").toString());
                                int a2 = Integer.parseInt(activity.tableRows.get(y).get("jie3").toString());
                                int b1 = Integer.parseInt(activity.tableRows.get(i).get("jie2").toString());
                                int b2 = Integer.parseInt(activity.tableRows.get(i).get("jie3").toString());
                                int[][] rangeA = {{a1, a2}};
                                int[][] rangeB = {{b1, b2}};
                                // Two closed ranges overlap when the larger start is not after the
                                // smaller end. For example, 1-3 and 3-4 give start 3 and end 3, an
                                // overlap, while 1-2 and 3-4 give start 3 and end 2, no overlap.
                                int overlapStart = rangeA[0][0] >= rangeB[0][0] ? rangeA[0][0] : rangeB[0][0];
                                int overlapEnd = rangeA[0][1] <= rangeB[0][1] ? rangeA[0][1] : rangeB[0][1];
                                if (overlapEnd >= overlapStart) {
                                    activity.showToast("课程时间有重叠");
                                    conflicts = 0;
                                }
                            }
                        }
                    }
                    // On the last outer pass the inner loop is empty and conflicts is final, so
                    // the stored-course check runs once, only if no pair overlapped.
                    if (y == activity.tableRows.size() - 1 && conflicts != 0) {
                        checkExistingConflicts();
                    }
                }
            }
        }
    }

    /** Check if two week lists share a week, skipping the first element of each (sorts the first array) */
    public boolean sharesWeek(String[] a, String[] b) {
        // The sort is lexicographic and changes the caller's array in place, so "10" sorts before
        // "2". After it, index 0 of a is whichever string sorts first, and that element is
        // skipped.
        Arrays.sort(a);
        // Arrays of one element or fewer never match. For example, a = {"0","2","4"} and b =
        // {"0","4"} compare "2" and "4" against "4" and return true.
        for (int i = 1; i < b.length; i++) {
            for (int j = 1; j < a.length; j++) {
                if (a[j].equals(b[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Check new rows against existing saved course timetable for time conflicts */
    private void checkExistingConflicts() {
        List<Map<String, String>> courseArr = new ArrayList();
        UserMessage loggedUser = activity.baseApplication.getUserMessage(activity.getSelfActivity());
        if (loggedUser == null) { activity.transformLogin(); return; }
        // Stored courses come from courseStore by the logged-in phone number; a user who is not
        // logged in is sent to login and nothing is saved.
        courseArr = activity.courseStore.queryByPhone(loggedUser.getUserPhoneNumber());
        for (int i = 0; i < courseArr.size(); i++) {
            // Each stored classjs must have at least three comma-separated parts, which are copied
            // into jie1, jie2 and jie3 so the comparison below reads both sides by the same keys.
            String[] classjs = courseArr.get(i).get("classjs").split(",");
            courseArr.get(i).put("jie1", classjs[0]);
            courseArr.get(i).put("jie2", classjs[1]);
            courseArr.get(i).put("jie3", classjs[2]);
        }
        // As in validateAndSave, any overlap with a stored course shows a toast and blocks the
        // save while checking continues.
        int conflicts = 1;

        for (int y = 0; y < activity.tableRows.size(); y++) {
            for (int i = 0; i < courseArr.size(); i++) {
                String[] arr1 = activity.tableRows.get(y).get("zhoushu").toString().split(",");
                // The stored course's classwek plays the role of the row's zhoushu in sharesWeek.
                String[] arr2 = courseArr.get(i).get("classwek").split(",");
                DebugLog.info("list_result", arr2);
                DebugLog.info("list_result", arr2);

                if (sharesWeek(arr1, arr2)) {
                    if (activity.tableRows.get(y).get("jie1").equals(courseArr.get(i).get("jie1"))) {
                        int a1 = Integer.parseInt(activity.tableRows.get(y).get("jie2").toString());
                        int a2 = Integer.parseInt(activity.tableRows.get(y).get("jie3").toString());
                        int b1 = Integer.parseInt(courseArr.get(i).get("jie2"));
                        int b2 = Integer.parseInt(courseArr.get(i).get("jie3"));
                        int[][] rangeA = {{a1, a2}};
                        int[][] rangeB = {{b1, b2}};
                        int overlapStart = rangeA[0][0] >= rangeB[0][0] ? rangeA[0][0] : rangeB[0][0];
                        int overlapEnd = rangeA[0][1] <= rangeB[0][1] ? rangeA[0][1] : rangeB[0][1];
                        if (overlapEnd >= overlapStart) {
                            activity.showToast("检测到同时段有课，请重新设置");
                            conflicts = 0;
                        }
                    }
                }
            }
            // saveToDatabase runs once, after the last row, only when no row overlapped. Both
            // callers reach here only with at least one row.
            if (y == activity.tableRows.size() - 1 && conflicts != 0) {
                saveToDatabase();
            }
        }
    }

    /** Validate course name non-empty, then add a new empty detail row */
    private void checkCourseNameAndAddRow() {
        if (activity.classNameView.getText().toString().equals("")) {
            activity.showToast("课程名称不能为空哟（ˇ＾ˇ）");
        } else {
            addEmptyRow();
        }
    }

    /** Save each course detail row with the shared course name and teacher, then return to the timetable */
    private void saveToDatabase() {
        UserMessage loggedUser = activity.baseApplication.getUserMessage(activity.getSelfActivity());
        if (loggedUser == null) { activity.transformLogin(); return; }
        // Each row becomes its own entry sharing the course name and teacher, in the column
        // pairing of ScheduleImportCallback. The schedule id and timetable id are left empty and
        // isused is "0".
        for (int i = 0; i < activity.tableRows.size(); i++) {
            TimetableEntry course = new TimetableEntry();
            course.setLocation("");
            course.setWeeks(activity.classNameView.getText().toString());
            course.setSection(activity.tableRows.get(i).get("address").toString());
            course.setTime(activity.tableRows.get(i).get("zhoushu").toString());
            // The three jie values are joined with commas, so jie1 2, jie2 3 and jie3 4 give
            // "2,3,4".
            course.setClassroom(activity.tableRows.get(i).get("jie1") + "," + activity.tableRows.get(i).get("jie2") + "," + activity.tableRows.get(i).get("jie3"));
            course.setPeriod(activity.teacherNameEdit.getText().toString());
            course.setCourseName("");
            course.setTeacher("0");
            course.setDay(loggedUser.getUserPhoneNumber());
            activity.courseStore.insertItem(course);
        }
        // The isEdit extra is set to true for TimetableMainActivity, then finishTopActivity closes
        // the top activity on ActivityManager's stack.
        Intent in = new Intent();
        in.putExtra("isEdit", true);
        activity.startActivityForIntent(TimetableMainActivity.class, in);
        ActivityManager.getInstance().finishTopActivity();
    }

    /** Add a new empty course detail row after validating last row is filled */
    private void addEmptyRow() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("address", "");
        map.put("jieshu", "");
        map.put("zhoushu", "");
        map.put("isFrist", true);
        map.put("number", 0);
        // A new row is added only after a filled last row; with an empty table nothing is added.
        if (activity.tableRows.size() > 0) {
            if (activity.tableRows.get(activity.tableRows.size() - 1).get("jieshu").equals("")) {
                activity.showToast("请选择上课节数哟（ˇ＾ˇ）");
            } else if (activity.tableRows.get(activity.tableRows.size() - 1).get("zhoushu").equals("")) {
                activity.showToast("请选择上课周数哟（ˇ＾ˇ）");
            } else {
                activity.tableRows.add(map);
            }
        }
        // The list is remeasured and the adapter refreshed even when the row was refused.
        activity.new ListHeightMeasurer().setListHeightToContent(activity.listAdd);
        activity.tableAdapter.notifyDataSetChanged();
    }
}
