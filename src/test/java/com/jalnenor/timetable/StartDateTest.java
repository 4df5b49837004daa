/*
 * Robolectric tests of the start date and of importing the staged courses into the live timetable.
 * Importing asks for a start date and then replaces the live rows with the staged ones, and the
 * start date decides which week the title marks as current. title reads the week header, and names
 * sorts course names so that row order does not matter. The tests also cover refusals: no staged
 * courses, a future date, a date too far back, and importing with nothing to import.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Job 1: the start date (current week) and applying the staging copy to the timetable on this device. */
@RunWith(RobolectricTestRunner.class)
public class StartDateTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    static String title(Activity tt) {
        // The header shows the week name marked as the current week once a start date is set, and
        // a plain title otherwise.
        return ((TextView) tt.findViewById(R.id.weekindex)).getText().toString();
    }

    static List<String> names(List<Map<String, String>> rows) {
        return rows.stream().map(r -> r.get("classname")).sorted().collect(Collectors.toList());
    }

    @Test
    public void importingTheStagedCoursesAsksForTheStartDateThenReplacesTheTimetable() {
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        Timetable.live("体育", "东操场", ",1,2,3,4,", "5,7,8", "钱峰", "");
        Timetable.staged("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华");
        Timetable.staged("数据结构", "计算机楼305", ",1,2,3,4,5,6,7,8,", "3,3,4", "李明远");
        TimetableMainActivity tt = Timetable.open();

        // an edit that changes nothing brings the timetable into edit mode, showing the staged courses
        AppDriver.tap(tt, "高等数学");
        Activity show = AppDriver.next(tt);
        // Continuing and confirming with no change returns to the timetable in edit mode.
        Timetable.tap(show, R.id.my_continue);
        Timetable.tap(show, R.id.click_oh);
        TimetableMainActivity edit = (TimetableMainActivity) AppDriver.next(show);
        assertTrue(AppDriver.texts(edit).containsAll(List.of("导入课表", "数据结构")));

        AppDriver.tap(edit, "导入课表");
        assertTrue(AppDriver.dialogTexts().contains("选择开学时间"));
        // The date dialog is open, but the live rows are unchanged until a date is picked.
        assertEquals(List.of("体育", "高等数学"), names(Timetable.liveRows()));
        LocalDate start = Timetable.startOfWeek(3);
        Timetable.pickDate(start);

        assertEquals("恭喜！导入课表成功咯(^_^)", ShadowToast.getTextOfLatestToast());
        // The live set now equals the staged set: the course that was only live is gone, and the
        // staged-only course has been added.
        assertEquals(List.of("数据结构", "高等数学"), names(Timetable.liveRows()));
        assertEquals(Timetable.weekName(Timetable.weekOf(start)) + "(本周)", title(edit));
        // After the import, the menu button returns and the import button is hidden.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.menu).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.daoru_timetable).getVisibility());
    }

    @Test
    public void theMenusStartDateMovesTheCurrentWeek() {
        LocalDate first = Timetable.startOfWeek(3);
        // With a stored start date, the title marks its week as current before any change.
        Timetable.studyTime(first);
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        Timetable.staged("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华");
        TimetableMainActivity tt = Timetable.open();
        assertEquals(Timetable.weekName(Timetable.weekOf(first)) + "(本周)", title(tt));

        Timetable.menu(tt, "设置开学时间");
        // The expected title is derived from the newly picked date with the same Timetable
        // helpers.
        LocalDate start = Timetable.startOfWeek(Timetable.weekOf(first) + 2);
        Timetable.pickDate(start);

        assertEquals(Timetable.weekName(Timetable.weekOf(start)) + "(本周)", title(tt));
        // The stored start date is year/month/day, with the month and day zero-padded to two
        // digits.
        assertEquals(String.format("%d/%02d/%02d", start.getYear(), start.getMonthValue(), start.getDayOfMonth()),
                Timetable.studyTime());
        assertTrue(AppDriver.texts(Timetable.page(tt)).contains("高等数学"));
    }

    @Test
    public void aStartDateNeedsStagedCoursesAndAPastDateWithinTwentyFiveWeeks() {
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        TimetableMainActivity tt = Timetable.open();
        Timetable.menu(tt, "设置开学时间");
        // A date three days back is accepted as a date, so this toast comes from having no staged
        // courses.
        Timetable.pickDate(LocalDate.now().minusDays(3));
        assertEquals("您需要先创建课表哦(^_^)", ShadowToast.getTextOfLatestToast());

        Timetable.staged("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华");
        // a later day of this year is refused (pickDate turns the month wheel when tomorrow starts a month);
        // on a year's last day none is left: the dialog then offers the next year, whose days it takes as week 1
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        if (tomorrow.getYear() == LocalDate.now().getYear()) {
            Timetable.menu(tt, "设置开学时间");
            Timetable.pickDate(tomorrow);
            assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        }

        Timetable.menu(tt, "设置开学时间");
        // Thirty weeks back is beyond the twenty-five-week limit, so the start date stays empty
        // and the title falls back to the plain one.
        Timetable.pickDate(LocalDate.now().minusWeeks(30));
        assertEquals("请选择正确的开学时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", Timetable.studyTime());
        assertEquals("我的课表", title(tt));
    }

    @Test
    public void nothingToImportWithoutStagedCourses() {
        TimetableMainActivity tt = Timetable.open();
        assertEquals("课表服务", title(tt));
        AppDriver.tap(tt, "手动添加课表");
        AppDriver.tap(tt, "导入课表");
        // With no staged courses the import is refused by a toast, and the live rows stay empty.
        assertEquals("课程表无数据不能导入", ShadowToast.getTextOfLatestToast());
        assertTrue(Timetable.liveRows().isEmpty());
    }
}
