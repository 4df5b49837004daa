/*
 * Robolectric tests that drive the course home through its screens and check the results on screen
 * and in the rows the test server keeps. Each test logs in, reaches the course home through
 * CurriculumDriver.openCurriculum, and then works one area: the week chooser, the semester list,
 * or the menu's reminder and background. The private helpers read what the screens do not show as
 * text. colourOf finds course blocks by their label and returns the parent's background colour.
 * reminder finds the alarm aimed at AlarmReceiver. current reads user 1001's current semester from
 * the server rows.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumCurrentWeekActivity;
import com.jalnenor.ui.curriculum.CurriculumGainActivity;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumSemesterActivity;
import com.jalnenor.ui.curriculum.receiver.AlarmReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Jobs 2-4: the weekly view and its weeks, the semesters, the reminder alarm and the background. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumHomeTest {

    /**
     * Background colour the weekly test expects on a course block that does not run in the week
     * being shown; any other colour counts as an active course.
     */
    private static final int GREY = 0xffe5e5e5;

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule
     * object, and its server is what rows() and current() read.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * In week one (odd), 大学物理 is greyed. After switching the view to 第二周, it loses the grey and
     * the second 数据结构 block (index 1) turns grey instead.
     */
    @Test
    public void weeklyViewGreysCoursesOutsideTheShownWeekAndTheCurrentWeekCanBeChanged() {
        // 陈静 (1005): 大学物理 runs in even weeks, 数据结构 on Thursdays in odd weeks
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340005", "100005"));
        assertTrue(home instanceof CurriculumHomeActivity);
        assertTrue(AppDriver.texts(home).containsAll(List.of("第一周(本周)", "高等数学", "@教一-101", "大学物理", "线性代数", "体育")));
        assertEquals(GREY, colour(home, "大学物理"));

        AppDriver.tap(home, "第一周(本周)");
        AppDriver.tap(home, "第二周");
        // The header shows only the viewed week, without the (本周) mark, because viewing a week
        // does not change which week is current.
        assertEquals("第二周", ((TextView) home.findViewById(R.id.current_week)).getText().toString());
        assertNotEquals(GREY, colour(home, "大学物理"));
        assertEquals(GREY, colourOf(home, "数据结构", 1));

        AppDriver.tap(home, "第二周");
        AppDriver.tap(home, "修改当前周");
        Activity week = AppDriver.next(home);
        assertTrue(week instanceof CurriculumCurrentWeekActivity);
        // The current week is changed on its own screen. Wheel item 2 is the third entry, the
        // screen's result is handed back to home, and home's week dialog must then mark 第三周 as 本周
        // and no longer mark week one.
        AppDriver.tap(week.findViewById(R.id.current_week));
        CurriculumDriver.wheel(ShadowDialog.getLatestDialog(), R.id.week_wheel, 2);
        AppDriver.tap(week, "确定");
        CurriculumDriver.deliver(home, week);
        AppDriver.tap(home.findViewById(R.id.current_week));
        List<String> weeks = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(weeks.contains("第三周(本周)"));
        assertFalse(weeks.contains("第一周(本周)"));
    }

    /**
     * User 1001 opens the semester list from the menu entry that names the current semester. The
     * list is expected to start with the two semesters the server holds for this user.
     */
    @Test
    public void semestersAreCreatedSwitchedAndDeleted() {
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
        AppDriver.tap(home.findViewById(R.id.menu));
        AppDriver.tap(home, "大二 第一学期");
        Activity semesters = AppDriver.next(home);
        assertTrue(semesters instanceof CurriculumSemesterActivity);
        assertTrue(AppDriver.texts(semesters).containsAll(List.of("2015-2016学年", "(大二)第一学期", "2014-2015学年", "(大一)第二学期")));

        // a new semester: the first school year the wheel offers, first term
        int first = Calendar.getInstance().get(Calendar.YEAR) - 6;
        String year = first + "-" + (first + 1);
        AppDriver.tap(semesters, "新建学期");
        AppDriver.tap(semesters, "确定");
        // Creating a semester is an asynchronous request, so the test polls until exactly one
        // server row has that YEAR.
        AppDriver.until(() -> CurriculumDriver.rows(standIn.server, "cu_semesters", "YEAR", year).size() == 1);
        JsonObject created = CurriculumDriver.rows(standIn.server, "cu_semesters", "YEAR", year).get(0);
        assertEquals("1001", created.get("USER_ID").getAsString());
        assertEquals("第一学期", created.get("SEMESTER").getAsString());
        String createdId = created.get("ID").getAsString();
        // Once the new semester is created, the user's current semester must become its ID and the
        // app must start the import screen, CurriculumGainActivity.
        AppDriver.until(() -> createdId.equals(current()));
        assertTrue(AppDriver.nextIntent().getComponent().getClassName().equals(CurriculumGainActivity.class.getName()));
        AppDriver.settle();
        assertTrue(AppDriver.texts(semesters).contains(year + "学年"));

        AppDriver.tap(semesters, "(大一)第二学期");
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否切换到2014-2015学年第二学期？"));
        AppDriver.tap(semesters, "切换");
        // Switching goes through a confirmation dialog. The test expects row ID 2000 to be the
        // 2014-2015 second term it switched to.
        AppDriver.until(() -> "2000".equals(current()));

        AppDriver.tap(semesters, "编辑");
        // delete1 is the delete button of the first listed semester; the dialog text checked below
        // shows that this is the newly created one.
        AppDriver.tap(((View) semesters.findViewById(R.id.semesterLayout)).findViewById(R.id.delete1));
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("确定删除" + year + "学年第一学期吗？该学期的课程将一并删除。"));
        AppDriver.tap(semesters, "确定");
        AppDriver.until(() -> CurriculumDriver.rows(standIn.server, "cu_semesters", "ID", createdId).isEmpty());
        AppDriver.settle();
        assertFalse(AppDriver.texts(semesters).contains(year + "学年"));
        // After the delete, user 1001 is back to the same two semester rows that were shown when
        // the list opened.
        assertEquals(2, CurriculumDriver.rows(standIn.server, "cu_semesters", "USER_ID", "1001").size());
    }

    @Test
    public void reminderTimeSwitchAndBackground() {
        com.jalnenor.ui.main.MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        Activity home = CurriculumDriver.openCurriculum(main);
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Simply reaching the course home is expected to have scheduled the reminder alarm
        // already.
        assertTrue(reminder(alarms) != null);

        AppDriver.tap(home.findViewById(R.id.menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu entry shows the current reminder setting. Setting wheels to day 1, hour 6 and
        // minute 2 is expected to read back in the menu as 当前 7:30.
        AppDriver.tap(home, "前一天 1:10");
        Dialog remind = ShadowDialog.getLatestDialog();
        CurriculumDriver.wheel(remind, R.id.remind_day, 1);
        CurriculumDriver.wheel(remind, R.id.remind_hour, 6);
        CurriculumDriver.wheel(remind, R.id.remind_minute, 2);
        AppDriver.tap(remind.findViewById(R.id.btnOk));
        assertTrue(AppDriver.texts(menu.getWindow().getDecorView()).contains("当前 7:30"));

        CompoundButton remindSwitch = (CompoundButton) menu.findViewById(R.id.remindSwitchBtn);
        assertTrue(remindSwitch.isChecked());
        // Turning the switch off must cancel the alarm, and turning it back on must schedule a new
        // one that repeats every day.
        AppDriver.tap(remindSwitch);
        assertEquals("已关闭课程提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(null, reminder(alarms));
        AppDriver.tap(remindSwitch);
        assertEquals("已开启课程提醒", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = reminder(alarms);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time counts on the elapsed-realtime clock, so wall time is now plus trigger
        // minus elapsed. It is read in GMT+8, and seconds above 30 round the minute up; for
        // example, 7:29:45 counts as 7:30.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(System.currentTimeMillis() + alarm.getTriggerAtMs() - SystemClock.elapsedRealtime());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE) + (at.get(Calendar.SECOND) > 30 ? 1 : 0));

        // the alarm goes off: the daily reminder shows (on a channel, as Android 8+ needs)
        try {
            // Sending the alarm's PendingIntent delivers the broadcast to AlarmReceiver; settle
            // then lets it post notification id 1.
            alarm.operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        AppDriver.settle();
        NotificationManager notes = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(notes).getNotification(1);
        assertEquals("今天有课要上哦(*^__^*)", shadowOf(note).getContentText().toString());
        assertTrue(notes.getNotificationChannel(note.getChannelId()) != null);

        AppDriver.tap(menu.findViewById(R.id.bgBtn));
        GridView backgrounds = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Item position 2 is the third background in the grid, and the pager is expected to be
        // built from default_bg3.
        backgrounds.performItemClick(null, 2, 2);
        View pager = home.findViewById(R.id.viewpager);
        assertEquals(R.drawable.default_bg3, shadowOf(pager.getBackground()).getCreatedFromResId());
        // chosen for the next visit too
        Activity again = CurriculumDriver.openCurriculum(main);
        assertEquals(R.drawable.default_bg3, shadowOf(again.findViewById(R.id.viewpager).getBackground()).getCreatedFromResId());
    }

    /** The current semester the stand-in keeps for 林小舟. */
    private String current() {
        // Throws IndexOutOfBoundsException if the server has no cu_users row with ID 1001.
        return CurriculumDriver.rows(standIn.server, "cu_users", "ID", "1001").get(0).get("USER_CURRENT_SEMESTERID").getAsString();
    }

    /** The scheduled course reminder (a broadcast to AlarmReceiver), or null. */
    private static ShadowAlarmManager.ScheduledAlarm reminder(AlarmManager alarms) {
        // Alarms without a PendingIntent are skipped. The first alarm whose saved intent targets
        // AlarmReceiver by class name is returned, and a cancelled reminder therefore yields null.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            android.content.ComponentName to = a.operation == null ? null : shadowOf(a.operation).getSavedIntent().getComponent();
            if (to != null && AlarmReceiver.class.getName().equals(to.getClassName())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Shorthand for the first block showing the course, which is enough when the course appears
     * once.
     */
    private static int colour(Activity home, String course) {
        return colourOf(home, course, 0);
    }

    /** The background colour of the n-th course block showing this name. */
    private static int colourOf(Activity home, String course, int n) {
        // The search covers only the grid, depth first, so n counts matches in layout order; an n
        // past the number found throws.
        View grid = home.findViewById(R.id.gridlayout);
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(grid, course, found);
        // The colour is set on the label's parent, not on the label itself, and the cast fails if
        // that background is not a plain ColorDrawable.
        return ((ColorDrawable) ((View) found.get(n).getParent()).getBackground()).getColor();
    }

    private static void collect(View v, String text, java.util.List<View> out) {
        // contentEquals compares any CharSequence, so the match holds even when the view's text is
        // not a String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
