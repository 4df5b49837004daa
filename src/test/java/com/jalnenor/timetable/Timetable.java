package com.jalnenor.timetable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.db.TimetableDao;
import com.jalnenor.db.TimetableLsDao;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.timetable.TimetableMainActivity;
import com.jalnenor.ui.timetable.bean.TimetableEntry;
import com.jalnenor.widget.wheelview.WheelView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Small steps the timetable's tests share. */
final class Timetable {

    static final String MOBILE = "13812340001";
    static final String PASSWORD = "135790";

    private Timetable() {
    }

    /** A seeded user's start, then the home page's 课程表. */
    static TimetableMainActivity open() {
        MainTabActivity main = AppDriver.startLoggedIn(MOBILE, PASSWORD);
        AppDriver.until(() -> AppDriver.texts(main).contains("课程表"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppDriver.tap(main, "课程表");
        return (TimetableMainActivity) AppDriver.next(main);
    }

    /** A course row of the user's timetable on this device (weeks as stored: ",1,2,"; classjs "day,from,to"). */
    static void live(String name, String address, String weeks, String classjs, String teacher, String timetableId) {
        Map<String, String> row = new HashMap<>();
        row.put("scheduleid", timetableId);
        row.put("classname", name);
        row.put("classaddres", address);
        row.put("classwek", weeks);
        row.put("classjs", classjs);
        row.put("teachername", teacher);
        row.put("timetableid", timetableId);
        row.put("isused", "0");
        row.put("phonenum", MOBILE);
        new TimetableDao(RuntimeEnvironment.getApplication()).insert(row);
    }

    /** A course row of the staging copy (what the user made or downloaded and has not applied yet). */
    static void staged(String name, String address, String weeks, String classjs, String teacher) {
        TimetableEntry e = new TimetableEntry();
        e.setLocation("");
        e.setWeeks(name);
        e.setSection(address);
        e.setTime(weeks);
        e.setClassroom(classjs);
        e.setPeriod(teacher);
        e.setCourseName("");
        e.setTeacher("0");
        e.setDay(MOBILE);
        new TimetableLsDao(RuntimeEnvironment.getApplication()).insertItem(e);
    }

    static List<Map<String, String>> liveRows() {
        return new TimetableDao(RuntimeEnvironment.getApplication()).queryByPhone(MOBILE);
    }

    static List<Map<String, String>> stagedRows() {
        return new TimetableLsDao(RuntimeEnvironment.getApplication()).queryByPhone(MOBILE);
    }

    static String studyTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("timetableuserinfo", 0).getString("studyTime", "");
    }

    static void studyTime(LocalDate start) {
        RuntimeEnvironment.getApplication().getSharedPreferences("timetableuserinfo", 0).edit()
                .putString("studyTime", String.format("%d/%02d/%02d", start.getYear(), start.getMonthValue(), start.getDayOfMonth()))
                .commit();
    }

    /**
     * A start date (not after today) that makes the app show this week as the current one (weekOf); if no day gives
     * the week asked for, the latest day that gives the nearest later week.
     */
    static LocalDate startOfWeek(int week) {
        LocalDate best = null;
        for (LocalDate d = LocalDate.now(); d.isAfter(LocalDate.now().minusYears(2)); d = d.minusDays(1)) {
            if (weekOf(d) == week) {
                return d;
            }
            if (weekOf(d) > week && (best == null || weekOf(d) < weekOf(best))) {
                best = d;
            }
        }
        return best;
    }

    /**
     * The week the app shows as the current one for a start date (TimetableMainActivity.weekOfSemester + 1): the
     * time from the first day of the start's week (its midnight) to the same weekday of this week (now's time of
     * day), in weeks, rounded; a later year counts as week 1.
     */
    static int weekOf(LocalDate start) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.clear();
        then.set(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        if (now.get(Calendar.YEAR) < start.getYear()) {
            return 1;
        }
        now.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());
        then.set(Calendar.DAY_OF_WEEK, then.getFirstDayOfWeek());
        return (int) Math.round((now.getTimeInMillis() - then.getTimeInMillis()) / (7 * 24 * 60 * 60 * 1000.0)) + 1;
    }

    /** A week's title as the timetable writes it: 第三周, 第十二周, 第二十周. */
    static String weekName(int week) {
        String digits = "一二三四五六七八九";
        String tens = week < 10 ? "" : week < 20 ? "十" : digits.charAt(week / 10 - 1) + "十";
        return "第" + tens + (week % 10 == 0 ? "" : digits.substring(week % 10 - 1, week % 10)) + "周";
    }

    /** Turns the start-date dialog's wheels (year, month, day) to a date and confirms it. */
    static void pickDate(LocalDate date) {
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.year_wheel, LocalDate.now().plusDays(1).getYear() - date.getYear());
        wheel(d, R.id.yue_wheel, date.getMonthValue() - 1);
        wheel(d, R.id.ri_wheel, date.getDayOfMonth() - 1);
        AppDriver.tap(d.findViewById(R.id.btn_ok));
    }

    /** Turns a wheel of a dialog to the item (its change listeners run as on a scroll). */
    static void wheel(Dialog d, int id, int item) {
        ((WheelView) d.findViewById(id)).setCurrentItem(item);
    }

    /** Taps 菜单 and an entry of the menu. */
    static void menu(TimetableMainActivity tt, String entry) {
        AppDriver.tap(tt, "菜单");
        AppDriver.tap(tt, entry);
    }

    /** The week page now showing. */
    static View page(TimetableMainActivity tt) {
        ViewPager pager = (ViewPager) tt.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** Types into a search dialog opened by a field, searches, waits for the list and taps a row. */
    static void search(Activity a, int field, String query, String pick) {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.search_edit)).setText(query);
        AppDriver.tap(d.findViewById(R.id.search));
        ListView list = (ListView) d.findViewById(R.id.listview);
        AppDriver.until(() -> row(list, pick) >= 0);
        int i = row(list, pick);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppDriver.settle();
    }

    /** The position of the list's row showing this text (laid out or not), or -1. */
    static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static void tap(Activity a, int id) {
        AppDriver.tap(a.findViewById(id));
    }
}
