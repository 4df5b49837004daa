/*
 * Handles the buttons of the course detail screen, which edits rows held by the activity in
 * timeTableRows, each a map of string fields. Continue puts the screen into edit mode and shows
 * the add, delete-all and confirm controls; the class name area opens the add dialog only in edit
 * mode. Adding a row and saving both require the last row to have classjs and classwek filled.
 * Saving also rejects overlapping rows, then replaces every stored entry for the class with one
 * entry per row before going back to the main timetable.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.timetable.bean.TimetableEntry;
import com.jalnenor.util.DialogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class TimetableEditClickListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;

    TimetableEditClickListener(ShowTimeTableActivity showTimeTableActivity) {
        this.activity = showTimeTableActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_continue:
                // Plain text input makes both fields editable in edit mode.
                this.activity.classNameView.setInputType(InputType.TYPE_CLASS_TEXT);
                this.activity.teacherNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                // editMode gates the class name click handled below.
                this.activity.editMode = true;
                this.activity.titleView.setText("修改课程");
                // The list height is recomputed and the adapter refreshed so the rows redraw for
                // edit mode.
                this.activity.new ListHeightAdjuster().adjustHeight(this.activity.addListView);
                this.activity.tableAdapter.notifyDataSetChanged();
                // The edit controls appear and the continue button is removed.
                this.activity.addMoreLayout.setVisibility(View.VISIBLE);
                this.activity.delAllLayout.setVisibility(View.VISIBLE);
                this.activity.clickOhLayout.setVisibility(View.VISIBLE);
                this.activity.continueLayout.setVisibility(View.GONE);
                return;
            case R.id.class_name_lay:
                if (this.activity.editMode) {
                    this.activity.getAddDialog().show();
                    return;
                }
                return;
            case R.id.add_more_table:
                addCourseItem();
                return;
            case R.id.del_all:
                // Nothing is deleted until the dialog is confirmed; DeleteConfirmListener then
                // deletes and calls returnToMain.
                DialogUtil.showConfirm(this.activity, "提示", "确定将删除《" + this.activity.className + "》所有课程,是否继续?", new DeleteConfirmListener(this)).show();
                return;
            case R.id.click_oh:
                validateAndSave();
                return;
            default:
                return;
        }
    }

    /**
     * The main timetable is started with isEdit set before the top activity on ActivityManager's
     * stack is finished.
     */
    final void returnToMain() {
        Intent intent = new Intent();
        intent.putExtra("isEdit", true);
        this.activity.startActivityForIntent(TimetableMainActivity.class, intent);
        ActivityManager.getInstance().finishTopActivity();
    }

    /**
     * Does nothing when there are no rows. Only the last row's classjs and classwek are checked,
     * because addCourseItem appends a row only after the previous last row passed the same checks.
     * A single row is saved directly; more rows go through the pairwise overlap check.
     */
    private void validateAndSave() {
        if (this.activity.timeTableRows.size() > 0) {
            if (this.activity.classNameView.getText().toString().equals("")) {
                this.activity.showToast("课程名称不能为空哟（ˇ＾ˇ）");
            } else if (this.activity.timeTableRows.get(this.activity.timeTableRows.size() - 1).get("classjs").equals("")) {
                this.activity.showToast("请选择上课节数哟（ˇ＾ˇ）");
            } else if (this.activity.timeTableRows.get(this.activity.timeTableRows.size() - 1).get("classwek").equals("")) {
                this.activity.showToast("请选择上课周数哟（ˇ＾ˇ）");
            } else if (this.activity.timeTableRows.size() == 1) {
                submitCourses();
            } else {
                boolean flag = true;
                for (int i = 0; i < this.activity.timeTableRows.size(); i++) {
                    for (int j = i + 1; j < this.activity.timeTableRows.size(); j++) {
                        // Two rows clash only if their classwek lists share a value and their jie1
                        // values are equal; jie2 to jie3 of each row is then treated as an
                        // inclusive range.
                        if (containsAny(this.activity.timeTableRows.get(i).get("classwek").split(","), this.activity.timeTableRows.get(j).get("classwek").split(",")) && this.activity.timeTableRows.get(i).get("jie1").equals(this.activity.timeTableRows.get(j).get("jie1"))) {
                            int classjie1 = Integer.parseInt(this.activity.timeTableRows.get(i).get("jie2"));
                            int classjie2 = Integer.parseInt(this.activity.timeTableRows.get(i).get("jie3"));
                            int classjie3 = Integer.parseInt(this.activity.timeTableRows.get(j).get("jie2"));
                            int classjie4 = Integer.parseInt(this.activity.timeTableRows.get(j).get("jie3"));
                            int[][] classJie1 = {new int[]{classjie1, classjie2}};
                            int[][] classJie2 = {new int[]{classjie3, classjie4}};
                            // start is the larger start and end the smaller end, so the ranges
                            // overlap when end >= start: [1,2] and [2,4] give start 2, end 2, a
                            // clash; [1,2] and [3,4] give start 3, end 2, none.
                            int start = classJie1[0][0] >= classJie2[0][0] ? classJie1[0][0] : classJie2[0][0];
                            int end = classJie1[0][1] <= classJie2[0][1] ? classJie1[0][1] : classJie2[0][1];
                            if (end >= start) {
                                this.activity.showToast("课程时间有重叠");
                                flag = false;
                            }
                        }
                    }
                    // Saving happens once, on the last outer pass, and only if no pair clashed;
                    // each clash found shows the toast.
                    if (i == this.activity.timeTableRows.size() - 1 && flag) {
                        submitCourses();
                    }
                }
            }
        }
    }

    /**
     * Sorts c1 in place so binarySearch can be used, then returns true at the first c2 element
     * found in it. For example {"3","1"} and {"4","3"} give true. An empty c2 gives false.
     */
    public boolean containsAny(String[] c1, String[] c2) {
        Arrays.sort(c1);
        for (String str : c2) {
            if (Arrays.binarySearch(c1, str) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a logged-in user, otherwise it redirects to login. Deleting by class name first
     * makes the insert loop a full replacement, so rows removed on screen also leave storage. One
     * TimetableEntry is then built from each row plus the two text fields and inserted.
     */
    private void submitCourses() {
        UserMessage userMessage = this.activity.baseApplication.getUserMessage(this.activity.getSelfActivity());
        if (userMessage == null) {
            this.activity.transformLogin();
            return;
        }
        this.activity.timeTableDao.deleteByClassName(this.activity.className, userMessage.getUserPhoneNumber());
        for (int i = 0; i < this.activity.timeTableRows.size(); i++) {
            TimetableEntry timetableEntry = new TimetableEntry();
            timetableEntry.setLocation("");
            timetableEntry.setWeeks(this.activity.classNameView.getText().toString());
            timetableEntry.setSection(this.activity.timeTableRows.get(i).get("classaddres"));
            timetableEntry.setTime(this.activity.timeTableRows.get(i).get("classwek"));
            timetableEntry.setClassroom(this.activity.timeTableRows.get(i).get("classjs"));
            timetableEntry.setPeriod(this.activity.teacherNameEdit.getText().toString());
            timetableEntry.setCourseName("");
            timetableEntry.setTeacher("0");
            timetableEntry.setDay(userMessage.getUserPhoneNumber());
            this.activity.timeTableDao.insertItem(timetableEntry);
        }
        returnToMain();
    }

    /**
     * A new row starts with empty fields, isFrist "true" and number "0". It is appended only when
     * the current last row has classjs and classwek; the list height and adapter are refreshed in
     * every case.
     */
    private void addCourseItem() {
        Map<String, String> map = new HashMap<>();
        map.put("classaddres", "");
        map.put("classjs", "");
        map.put("classwek", "");
        map.put("isFrist", "true");
        map.put("number", "0");
        if (this.activity.timeTableRows.size() > 0) {
            if (this.activity.timeTableRows.get(this.activity.timeTableRows.size() - 1).get("classjs").equals("")) {
                this.activity.showToast("请选择上课节数哟（ˇ＾ˇ）");
            } else if (this.activity.timeTableRows.get(this.activity.timeTableRows.size() - 1).get("classwek").equals("")) {
                this.activity.showToast("请选择上课周数哟（ˇ＾ˇ）");
            } else {
                this.activity.timeTableRows.add(map);
            }
        }
        this.activity.new ListHeightAdjuster().adjustHeight(this.activity.addListView);
        this.activity.tableAdapter.notifyDataSetChanged();
    }
}
