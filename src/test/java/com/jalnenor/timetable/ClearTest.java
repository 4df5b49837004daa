/*
 * One Robolectric test of the new-timetable menu entry. It seeds a live course and a start date,
 * cancels the confirmation once and then accepts it. Cancelling must leave the course in place,
 * while accepting must empty the live rows, blank the stored start date and show the
 * empty-timetable prompts.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 4: clearing the timetable on this device. */
@RunWith(RobolectricTestRunner.class)
public class ClearTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aConfirmedNewTimetableClearsTheCoursesAndTheStartDate() {
        // studyTime with an argument stores the start date, and the call without one at the end
        // reads it back.
        Timetable.studyTime(Timetable.startOfWeek(3));
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        TimetableMainActivity tt = Timetable.open();

        Timetable.menu(tt, "新建课表");
        assertTrue(AppDriver.dialogTexts().contains("原有课表将被删除，是否继续？"));
        AppDriver.tap(tt, "取消");
        assertEquals(1, Timetable.liveRows().size());

        Timetable.menu(tt, "新建课表");
        AppDriver.tap(tt, "确定");
        assertTrue(Timetable.liveRows().isEmpty());
        assertEquals("", Timetable.studyTime());
        List<String> texts = AppDriver.texts(tt);
        assertTrue(texts.containsAll(List.of("您还没有课表，选择一种方式创建吧", "手动添加课表", "导入班级课表")));
        assertFalse(texts.contains("高等数学"));
    }
}
