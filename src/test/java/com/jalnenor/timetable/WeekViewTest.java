/*
 * Checks that the main timetable opens on the current week's page, titled with the week name and
 * (本周), and lists the courses whose stored weeks include it. It then checks that paging to the
 * next week changes the title and shows only that week's courses.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the week timetable from the courses on this device, one page per week. */
@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void opensOnTheCurrentWeekAndSwipingShowsAnotherWeeksCourses() {
        // startOfWeek may give a day for a later week when week 3 cannot be reached, so the week
        // actually shown is read back with weekOf and used from here on.
        java.time.LocalDate start = Timetable.startOfWeek(3);
        int week = Timetable.weekOf(start);
        Timetable.studyTime(start);
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        // This course runs only this week and the week after next, so it must show now and be
        // missing on the next page; 高等数学 covers weeks 1 to 8.
        Timetable.live("大学物理", "理科楼110", "," + week + "," + (week + 2) + ",", "5,5,6", "周立", "");
        TimetableMainActivity tt = Timetable.open();

        assertEquals(Timetable.weekName(week) + "(本周)", ((android.widget.TextView) tt.findViewById(R.id.weekindex)).getText().toString());
        List<String> now = AppDriver.texts(Timetable.page(tt));
        assertTrue(now.toString(), now.containsAll(List.of("高等数学", "@教一楼201", "大学物理", "@理科楼110")));
        assertFalse(AppDriver.texts(tt).contains("您还没有课表，选择一种方式创建吧"));

        ((ViewPager) tt.findViewById(R.id.viewpager)).setCurrentItem(week, false);
        AppDriver.settle();
        assertEquals(Timetable.weekName(week + 1), ((android.widget.TextView) tt.findViewById(R.id.weekindex)).getText().toString());
        List<String> next = AppDriver.texts(Timetable.page(tt));
        assertTrue(next.toString(), next.contains("高等数学"));
        assertFalse(next.toString(), next.contains("大学物理"));
    }
}
