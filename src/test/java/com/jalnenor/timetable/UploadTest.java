package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.timetable.TimeTableddClassActivity;
import com.jalnenor.ui.timetable.TimetableIntroductionActvity;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Job 5: uploading (sharing) the timetable with the user's class. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Gives each test standIn.server, whose tt_schedules and tt_courses rows the tests read and
     * which the second test stops to make the upload fail.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Needs the timetable screen already open; it checks the confirm dialog's text before tapping
     * 确定 and returns the form that the tap starts.
     */
    static TimeTableddClassActivity openUpload(TimetableMainActivity tt) {
        Timetable.menu(tt, "上传课表");
        assertTrue(AppDriver.dialogTexts().contains("确定要上传该课表？(@_@a)"));
        AppDriver.tap(tt, "确定");
        return (TimeTableddClassActivity) AppDriver.next(tt);
    }

    /** Enrolment year (an index of the newest-first list) and the grade's first semester, by the two pickers. */
    static void pickTerm(Activity form, int yearIndex, int grade) {
        // The enrolment year wheel counts back from the newest year, so index 0 is the newest and
        // 1 the year before.
        Timetable.tap(form, R.id.ruxue_text);
        Dialog year = ShadowDialog.getLatestDialog();
        Timetable.wheel(year, R.id.year_wheel, yearIndex);
        AppDriver.tap(year.findViewById(R.id.btn_ok));
        Timetable.tap(form, R.id.xueqi_text);
        Dialog term = ShadowDialog.getLatestDialog();
        // The grade wheel is zero-based, so grade 2 is item 1, which the form shows as 第二学年第一学期.
        Timetable.wheel(term, R.id.daxue_wheel, grade - 1);
        AppDriver.tap(term.findViewById(R.id.btn_ok));
    }

    @Test
    public void theTimetableIsUploadedWithTheClassAndBecomesTheUsersOwn() {
        // The stored start date is read back later, at the STUDYTIME check.
        LocalDate start = Timetable.startOfWeek(3);
        Timetable.studyTime(start);
        // An empty timetableId means the courses belong to no shared timetable yet; the row is
        // expected to carry the server's id after the upload.
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        Timetable.live("数据结构", "计算机楼305", ",1,2,3,4,", "3,3,4", "李明远", "");
        TimetableMainActivity tt = Timetable.open();

        TimeTableddClassActivity form = openUpload(tt);
        assertTrue(AppDriver.texts(form).containsAll(List.of("确认信息", "输入您的班级信息才能上传课表", "江宁示范大学")));
        // Year index 1 picks one less than tomorrow's year, the same reference year
        // Timetable.pickDate uses for its wheel.
        String year = String.valueOf(LocalDate.now().plusDays(1).getYear() - 1);
        pickTerm(form, 1, 2);
        Timetable.search(form, R.id.yuanxi_text, "计算机", "计算机学院");
        Timetable.search(form, R.id.zhuanye_text, "软件", "软件工程");
        Timetable.search(form, R.id.banji_text, "软件", "软件2501班");
        assertTrue(AppDriver.texts(form).containsAll(List.of(year, "第二学年第一学期", "计算机学院", "软件工程", "软件2501班")));
        AppDriver.tap(form, "上传课表");
        // A successful upload closes the form, so the test waits for it to finish before reading
        // the server.
        AppDriver.until(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));

        JsonObject shared = null;
        // Keeps the last schedule row whose USERID is 1001; with none, shared stays null and the
        // next line fails with a NullPointerException rather than an assertion message.
        for (JsonElement e : standIn.server.rows("tt_schedules")) {
            if ("1001".equals(e.getAsJsonObject().get("USERID").getAsString())) {
                shared = e.getAsJsonObject();
            }
        }
        assertEquals("101", shared.get("SCHID").getAsString());
        assertEquals(year, shared.get("BEGINTIME").getAsString());
        assertEquals("第二学年第一学期", shared.get("SEMESTER").getAsString());
        assertEquals("软件2501班", shared.get("CLASSNAME").getAsString());
        assertEquals(Timetable.studyTime(), shared.get("STUDYTIME").getAsString());
        // The schedule's ID links the course rows, through their SCHEDULEID, and the local rows,
        // through their timetableid.
        String id = shared.get("ID").getAsString();
        List<String> courses = new ArrayList<>();
        for (JsonElement e : standIn.server.rows("tt_courses")) {
            if (id.equals(e.getAsJsonObject().get("SCHEDULEID").getAsString())) {
                courses.add(e.getAsJsonObject().get("classname").getAsString() + " " + e.getAsJsonObject().get("classjs").getAsString());
            }
        }
        // Both lists are sorted so that the order the server keeps its rows in does not matter;
        // each course is written as its name and its classjs.
        assertEquals(List.of("数据结构 3,3,4", "高等数学 1,1,2").stream().sorted().toList(), courses.stream().sorted().toList());
        assertEquals(id, Timetable.liveRows().get(0).get("timetableid"));

        // the shared timetable is now the user's own: its page opens from the menu
        Timetable.menu(tt, "课表评论");
        Activity intro = AppDriver.next(tt);
        assertTrue(intro instanceof TimetableIntroductionActvity);
        // The intro page loads its data after opening, hence the wait for the class name, 1人 and
        // 0赞.
        AppDriver.until(() -> AppDriver.texts(intro).containsAll(List.of("软件2501班", "1人", "0赞")));

        // the class is remembered for the next upload
        intro.finish();
        // The second form must come up already filled with the class from the first upload.
        TimeTableddClassActivity again = openUpload(tt);
        assertTrue(AppDriver.texts(again).containsAll(List.of(year, "第二学年第一学期", "计算机学院", "软件工程", "软件2501班")));
    }

    @Test
    public void anUploadNeedsTheWholeClassAndAFailedOneKeepsTheScreen() {
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        TimetableMainActivity tt = Timetable.open();
        // Before any upload, the comment page is refused with a toast and nothing opens.
        Timetable.menu(tt, "课表评论");
        assertEquals("您要先上传课表哦(^_^)", ShadowToast.getTextOfLatestToast());

        TimeTableddClassActivity form = openUpload(tt);
        // The checks run in a fixed order: enrolment time, then faculty, then class. Each tap is
        // made with just the earlier fields filled.
        AppDriver.tap(form, "上传课表");
        assertEquals("请选择入学时间哦(^_^)", ShadowToast.getTextOfLatestToast());
        pickTerm(form, 0, 1);
        AppDriver.tap(form, "上传课表");
        assertEquals("请选择您的院系哦(^_^)", ShadowToast.getTextOfLatestToast());
        Timetable.search(form, R.id.yuanxi_text, "计算机", "计算机学院");
        Timetable.search(form, R.id.zhuanye_text, "软件", "软件工程");
        AppDriver.tap(form, "上传课表");
        assertEquals("请选择您的班级哦(^_^)", ShadowToast.getTextOfLatestToast());
        Timetable.search(form, R.id.banji_text, "计科", "计科2502班");

        // Stopping the server before the last tap makes the request time out. The form must then
        // stay open and the local row keep its empty timetableid.
        standIn.server.stop();
        AppDriver.tap(form, "上传课表");
        AppDriver.until(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("", Timetable.liveRows().get(0).get("timetableid"));
    }
}
