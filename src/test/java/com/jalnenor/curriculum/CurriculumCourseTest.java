/*
 * Exercises searching for courses, joining and leaving them, creating a course, and editing and
 * deleting one. Each test checks the screens against the cu_follows rows the server ends up
 * holding for user 1001. home() logs in and opens the week. follows(slot) narrows the user's rows
 * to one CURRICULUM_FOLLOW_ID, so a test can assert exactly which course row was added, changed or
 * removed. Creation starts from an empty cell whose search finds nothing, and editing goes from
 * the week to the detail to the edit screen, delivering the result back to the detail.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumCreateActivity;
import com.jalnenor.ui.curriculum.CurriculumDetailActivity;
import com.jalnenor.ui.curriculum.CurriculumEditActivity;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumRecommendActivity;
import com.jalnenor.ui.curriculum.CurriculumSearchActivity;
import com.jalnenor.widget.wheelview.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 6-8: searching, joining and leaving courses; creating a course; a course's detail, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumCourseTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private Activity home() {
        return CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
    }

    private List<JsonObject> follows(String slot) {
        List<JsonObject> mine = CurriculumDriver.rows(standIn.server, "cu_follows", "USER_ID", "1001");
        // Keeps only rows whose CURRICULUM_FOLLOW_ID equals slot; an empty result means that
        // course is not followed.
        mine.removeIf(r -> !slot.equals(r.get("CURRICULUM_FOLLOW_ID").getAsString()));
        return mine;
    }

    @Test
    public void joinsAndLeavesACourseFoundForAnEmptyCell() {
        Activity home = home();
        CurriculumDriver.addAt(home, 3, 3);
        Activity search = AppDriver.next(home);
        assertTrue(search instanceof CurriculumSearchActivity);
        // The cell's time becomes the search filter ("周三第3节"), and the course found there is held
        // at 周三3-4节.
        AppDriver.until(() -> AppDriver.texts(search).contains("周三3-4节"));
        assertTrue(AppDriver.texts(search).containsAll(List.of("周三第3节", "高等数学", "王建国", "有8位同学", "加入")));

        AppDriver.tap(search, "加入");
        // Joining adds one follow row for slot 302 in semester 2001 and raises the classmate count
        // from 8 to 9. Leaving removes the row and brings the count back to 8.
        AppDriver.until(() -> AppDriver.texts(search).contains("退出"));
        assertTrue(AppDriver.texts(search).contains("有9位同学"));
        assertEquals(1, follows("302").size());
        assertEquals("2001", follows("302").get(0).get("SEMESTER_ID").getAsString());
        // The newCurriculumModSemester call can follow the screen update, so the test waits for it
        // instead of asserting it at once.
        AppDriver.until(() -> standIn.server.calls().contains("newCurriculumModSemester"));

        AppDriver.tap(search, "退出");
        AppDriver.until(() -> AppDriver.texts(search).contains("加入"));
        assertTrue(follows("302").isEmpty());
        assertTrue(AppDriver.texts(search).contains("有8位同学"));
    }

    @Test
    public void aCourseNameLeadsToItsClassesAndAJoinedClassReachesTheWeek() {
        Activity home = home();
        assertFalse(AppDriver.texts(home).contains("线性代数"));
        CurriculumDriver.addAt(home, 4, 3);
        Activity search = AppDriver.next(home);
        // drop the time filter: the semester's course names
        AppDriver.tap(search, "周四第3节");
        AppDriver.tap(search, "确定");
        AppDriver.until(() -> AppDriver.texts(search).contains("马克思主义基本原理"));
        // Tapping a course name opens the recommend screen listing its classes with their times.
        AppDriver.tap(search, "线性代数");
        Activity recommend = AppDriver.next(search);
        assertTrue(recommend instanceof CurriculumRecommendActivity);
        AppDriver.until(() -> AppDriver.texts(recommend).contains("周四3-4节"));
        AppDriver.tap(recommend, "加入");
        AppDriver.until(() -> follows("307").size() == 1);

        recommend.finish();
        search.finish();
        // The joined course and its room appear on the week only after the screens above are
        // finished and the week is resumed.
        CurriculumDriver.resume(home);
        AppDriver.until(() -> AppDriver.texts(home).containsAll(List.of("线性代数", "@教一-305")));
    }

    /** Wednesday section 5 on the week, then 软件工程 is not found and is created. */
    private Activity createFromTheWeek() {
        Activity home = home();
        // Wednesday section 5 holds no course and the typed name matches nothing, so the search
        // offers "创建课程".
        CurriculumDriver.addAt(home, 3, 5);
        Activity search = AppDriver.next(home);
        CurriculumDriver.type(search, R.id.searchEdit, "软件工程");
        AppDriver.tap(search, "创建课程");
        Activity create = AppDriver.next(search);
        return create;
    }

    @Test
    public void createsACourseThatShowsInTheWeek() {
        Activity create = createFromTheWeek();
        assertTrue(create instanceof CurriculumCreateActivity);
        // The create screen is prefilled with the searched name and the cell's time "周三 5-5".
        assertTrue(AppDriver.texts(create).containsAll(List.of("软件工程", "周三 5-5")));

        AppDriver.tap(create, "保存");
        // Saving checks the address first and the weeks second; each missing field stops the save
        // with its own toast.
        assertEquals("课程地址不能为空（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        CurriculumDriver.type(create, R.id.address_name, "计算机楼-401");
        AppDriver.tap(create, "保存");
        assertEquals("上课周数不能为空（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(create.findViewById(R.id.zhou_number_lay));
        AppDriver.tap(create, "全部");
        AppDriver.tap(create, "确定");
        AppDriver.tap(create, "保存");

        // A successful save opens the week directly, not the screen below.
        Activity week = AppDriver.next(create);
        assertTrue(week instanceof CurriculumHomeActivity);
        AppDriver.until(() -> AppDriver.texts(week).containsAll(List.of("软件工程", "@计算机楼-401")));
        JsonObject created = CurriculumDriver.rows(standIn.server, "cu_follows", "CURRICULUM_NAME", "软件工程").get(0);
        assertEquals("1001", created.get("USER_ID").getAsString());
        assertEquals("2001", created.get("SEMESTER_ID").getAsString());
        // The created course is stored for user 1001 in semester 2001 with SOURCE "2".
        assertEquals("2", created.get("SOURCE").getAsString());
    }

    @Test
    public void confirmingTheFirstRowsTimeAgainKeepsItAfterASecondRowIsSet() {
        Activity create = createFromTheWeek();
        CurriculumDriver.type(create, R.id.address_name, "计算机楼-401");
        AppDriver.tap(create.findViewById(R.id.zhou_number_lay));
        AppDriver.tap(create, "全部");
        AppDriver.tap(create, "确定");

        // a second row, on the time the dialog offers first
        AppDriver.tap(create.findViewById(R.id.add_more_coursetime));
        ListView rows = create.findViewById(R.id.list_add);
        // The new row is the list's second child, index 1.
        View second = rows.getChildAt(1);
        ((EditText) second.findViewById(R.id.address_name)).setText("计算机楼-402");
        AppDriver.tap(second.findViewById(R.id.jieshu_number_lay));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppDriver.tap(second.findViewById(R.id.zhou_number_lay));
        AppDriver.tap(create, "全部");
        AppDriver.tap(create, "确定");

        // Reopening the first row's section dialog and confirming it unchanged must keep "周三 5-5"
        // rather than take the second row's "周一 1-1"; both times must still show.
        AppDriver.tap(rows.getChildAt(0).findViewById(R.id.jieshu_number_lay));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(AppDriver.texts(create).containsAll(List.of("周三 5-5", "周一 1-1")));
        AppDriver.tap(create, "保存");
        assertTrue(AppDriver.next(create) instanceof CurriculumHomeActivity);
    }

    @Test
    public void aCourseWithNoTeacherGetsOneByEditing() {
        for (JsonObject row : follows("301")) {
            // With TEACHER_NAME removed before login, the course loads with no teacher; the edit
            // then sets one, and it reaches both the detail and the server row.
            row.remove("TEACHER_NAME");
        }
        Activity home = home();
        AppDriver.tap(home, "高等数学");
        Activity detail = AppDriver.next(home);
        AppDriver.tap(detail.findViewById(R.id.edit));
        Activity edit = AppDriver.next(detail);
        CurriculumDriver.type(edit, R.id.tv_teacherName, "李华");
        AppDriver.tap(edit, "保存");
        AppDriver.until(edit::isFinishing);
        CurriculumDriver.deliver(detail, edit);
        assertEquals("李华", ((TextView) detail.findViewById(R.id.tv_teacherName)).getText().toString());
        assertEquals("李华", follows("301").get(0).get("TEACHER_NAME").getAsString());
    }

    @Test
    public void sectionsThatWereRefusedOrCancelledAreNotSaved() {
        Activity home = home();
        AppDriver.tap(home, "高等数学");
        Activity detail = AppDriver.next(home);
        AppDriver.tap(detail.findViewById(R.id.edit));
        Activity edit = AppDriver.next(detail);
        AppDriver.tap(edit.findViewById(R.id.tv_jieshu));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.jieshu_start_wheel)).setCurrentItem(3);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("请选择正确的上课节数哟（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(edit.findViewById(R.id.tv_jieshu));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.jieshu_end_wheel)).setCurrentItem(5);
        // The end chosen here is cancelled, so it must not be saved. The follow row keeps sections
        // 1 to 2 after the save below.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle));

        CurriculumDriver.type(edit, R.id.tv_place, "教一-202");
        AppDriver.tap(edit, "保存");
        AppDriver.until(edit::isFinishing);
        assertEquals("1", follows("301").get(0).get("SECTION_NO_START").getAsString());
        assertEquals("2", follows("301").get(0).get("SECTION_NO_END").getAsString());
    }

    @Test
    public void courseDetailIsEditedAndTheCourseDeleted() {
        Activity home = home();
        AppDriver.tap(home, "高等数学");
        Activity detail = AppDriver.next(home);
        assertTrue(detail instanceof CurriculumDetailActivity);
        AppDriver.until(() -> AppDriver.texts(detail).contains("笔记与作业 (2条)"));
        assertTrue(AppDriver.texts(detail).containsAll(List.of("王建国", "教一-101", "周一1-2", "1-16周",
                "林小舟", "陈静", "评论 (2条)", "点名比较勤，记得按时上课。", "笔记")));

        AppDriver.tap(detail.findViewById(R.id.edit));
        Activity edit = AppDriver.next(detail);
        assertTrue(edit instanceof CurriculumEditActivity);
        // An empty place blocks the save with the address toast.
        CurriculumDriver.type(edit, R.id.tv_place, "");
        AppDriver.tap(edit, "保存");
        assertEquals("课程地址不能为空（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        CurriculumDriver.type(edit, R.id.tv_place, "教一-202");
        AppDriver.tap(edit, "保存");
        AppDriver.until(edit::isFinishing);
        CurriculumDriver.deliver(detail, edit);
        assertEquals("教一-202", ((TextView) detail.findViewById(R.id.tv_place)).getText().toString());
        // The place is saved in the follow row's CLASS_NAME column.
        assertEquals("教一-202", follows("301").get(0).get("CLASS_NAME").getAsString());

        AppDriver.tap(detail, "删除课程");
        AppDriver.until(detail::isFinishing);
        // Deleting removes follow 301; the week drops the course once it is resumed.
        assertTrue(follows("301").isEmpty());
        CurriculumDriver.resume(home);
        AppDriver.until(() -> !AppDriver.texts(home).contains("高等数学"));
    }
}
