/*
 * Robolectric tests of adding a course by hand and of viewing, editing and deleting one. The
 * helpers pick a time row from the form's list, fill the period and week dialogs that the row
 * opens, and find a course among rows by name. Saving writes to the staged rows rather than the
 * live ones, which the tests compare through Timetable.stagedRows and liveRows. In a stored row,
 * classjs holds weekday, first section and last section joined by commas, and classwek holds the
 * chosen weeks between commas.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.timetable.NewTimeTableActivity;
import com.jalnenor.ui.timetable.ShowTimeTableActivity;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Jobs 2 and 3: making a course by hand; viewing, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** A row of the course form's time list. */
    static View row(Activity form, int i) {
        // getChildAt counts the visible children of the ListView, not adapter positions, and an
        // index past them gives null.
        return ((ListView) form.findViewById(R.id.list_add)).getChildAt(i);
    }

    /** Picks a row's weekday (1 = Monday) and sections in the period dialog the tap opens. */
    static void period(View tap, int day, int from, int to) {
        // getLatestDialog picks up the dialog this click opened, so nothing else may open a dialog
        // in between.
        tap.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Wheel positions start at zero while days and sections start at one: day 3 with sections
        // 3 to 4 sets positions 2, 2 and 3, which is stored as 3,3,4.
        Timetable.wheel(d, R.id.week_wheel, day - 1);
        Timetable.wheel(d, R.id.first_wheel, from - 1);
        Timetable.wheel(d, R.id.end_wheel, to - 1);
        AppDriver.tap(d.findViewById(R.id.btn_ok));
    }

    /** Toggles weeks in the week dialog the tap opens, then confirms. */
    static void weeks(View tap, int... weeks) {
        tap.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) d.findViewById(R.id.week_GridView);
        for (int w : weeks) {
            // Each week is clicked once at position w-1. Weeks 1 to 4 are stored as ,1,2,3,4,.
            grid.performItemClick(null, w - 1, w - 1);
        }
        AppDriver.tap(d.findViewById(R.id.btn_ok));
    }

    /**
     * Returns the single row whose classname equals name, or null when there is none. A second
     * match fails assertEquals because found is no longer null.
     */
    static Map<String, String> only(List<Map<String, String>> rows, String name) {
        Map<String, String> found = null;
        for (Map<String, String> r : rows) {
            if (name.equals(r.get("classname"))) {
                assertEquals(null, found);
                found = r;
            }
        }
        return found;
    }

    @Test
    public void aCourseMadeByHandIsStagedAndShownOnTheEditedTimetable() {
        TimetableMainActivity tt = Timetable.open();
        AppDriver.tap(tt, "手动添加课表");
        AppDriver.tap(tt, "添加课程");
        Activity form = AppDriver.next(tt);
        assertTrue(form instanceof NewTimeTableActivity);

        // The typed query is only part of the name, and the full name is then picked from the
        // results.
        Timetable.search(form, R.id.class_name_lay, "数据", "数据结构");
        ((EditText) form.findViewById(R.id.teacher_name)).setText("李明远");
        ((EditText) row(form, 0).findViewById(R.id.address_name)).setText("计算机楼305");
        period(row(form, 0).findViewById(R.id.jieshu_number_lay), 3, 3, 4);
        weeks(row(form, 0).findViewById(R.id.zhou_number_lay), 1, 2, 3, 4);
        // The form shows the weekday and sections as text and the weeks in their stored comma
        // form.
        assertTrue(AppDriver.texts(form).containsAll(List.of("数据结构", "周三 3-4节", ",1,2,3,4,")));
        AppDriver.tap(form, "保存");

        // Saving returns to the timetable in edit mode, where the room appears with an @ prefix.
        TimetableMainActivity edit = (TimetableMainActivity) AppDriver.next(form);
        assertTrue(AppDriver.texts(Timetable.page(edit)).containsAll(List.of("数据结构", "@计算机楼305")));
        Map<String, String> staged = only(Timetable.stagedRows(), "数据结构");
        assertEquals("3,3,4", staged.get("classjs"));
        assertEquals(",1,2,3,4,", staged.get("classwek"));
        assertEquals("李明远", staged.get("teachername"));
        assertEquals("计算机楼305", staged.get("classaddres"));
        // The live rows stay empty, because saving touched only the staged copy.
        assertTrue(Timetable.liveRows().isEmpty());
        assertTrue(standIn.server.calls().contains("GetOfficialCourse"));
    }

    @Test
    public void aCourseIsViewedEditedWithAnotherTimeAndDeleted() {
        // Live and staged copies start out the same, so the effect of the edit on the staged rows
        // can be compared with the live row.
        Timetable.live("数据结构", "计算机楼305", ",1,2,3,4,", "3,3,4", "李明远", "");
        Timetable.staged("数据结构", "计算机楼305", ",1,2,3,4,", "3,3,4", "李明远");
        TimetableMainActivity tt = Timetable.open();
        AppDriver.tap(tt, "数据结构");
        Activity show = AppDriver.next(tt);
        assertTrue(show instanceof ShowTimeTableActivity);
        assertTrue(AppDriver.texts(show).containsAll(List.of("课程详情", "数据结构", "李明远", "计算机楼305", "周三 3-4节", ",1,2,3,4,")));
        // The delete action only appears after edit mode is entered.
        assertFalse(AppDriver.texts(show).contains("删除该课程"));

        AppDriver.tap(show, "编辑");
        Timetable.search(show, R.id.class_name_lay, "数据", "数据库原理");
        // On the show screen, the period and week taps go to the _name views instead of the form's
        // _lay views.
        period(row(show, 0).findViewById(R.id.jieshu_number_name), 5, 3, 4);
        // This adds a second time row, which row(show, 1) reaches.
        AppDriver.tap(show, "+ 添加上课时间");
        period(row(show, 1).findViewById(R.id.jieshu_number_name), 2, 7, 8);
        weeks(row(show, 1).findViewById(R.id.zhou_number_name), 3, 4);
        ((EditText) row(show, 1).findViewById(R.id.address_name)).setText("计算机楼402");
        AppDriver.tap(show, "完成");

        TimetableMainActivity edit = (TimetableMainActivity) AppDriver.next(show);
        List<Map<String, String>> staged = Timetable.stagedRows();
        assertEquals(2, staged.size());
        // The staged copy holds one row per time and the new name applies to both: the first row
        // moves to day 5, and the second is day 2, sections 7 to 8, weeks 3 and 4.
        assertEquals(List.of("数据库原理", "数据库原理"), List.of(staged.get(0).get("classname"), staged.get(1).get("classname")));
        assertEquals(List.of("5,3,4", "2,7,8"), List.of(staged.get(0).get("classjs"), staged.get(1).get("classjs")));
        assertEquals(",3,4,", staged.get(1).get("classwek"));
        assertEquals("计算机楼402", staged.get(1).get("classaddres"));
        // The live row keeps its old name and time, since editing changes only the staged copy.
        assertEquals("3,3,4", Timetable.liveRows().get(0).get("classjs"));
        assertEquals("数据结构", Timetable.liveRows().get(0).get("classname"));

        AppDriver.tap(edit, "@计算机楼305");
        Activity again = AppDriver.next(edit);
        AppDriver.tap(again, "编辑");
        AppDriver.tap(again, "删除该课程");
        // The delete prompt names the whole course, and confirming it removes both of its staged
        // rows.
        assertTrue(AppDriver.dialogTexts().contains("确定将删除《数据库原理》所有课程,是否继续?"));
        AppDriver.tap(again, "确定");
        TimetableMainActivity after = (TimetableMainActivity) AppDriver.next(again);
        assertTrue(Timetable.stagedRows().isEmpty());
        assertFalse(AppDriver.texts(after).contains("数据库原理"));
    }

    @Test
    public void aCourseNeedsANameSectionsAndWeeksThatClashWithNothing() {
        Timetable.live("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华", "");
        Timetable.staged("高等数学", "教一楼201", ",1,2,3,4,5,6,7,8,", "1,1,2", "张文华");
        TimetableMainActivity tt = Timetable.open();
        Timetable.menu(tt, "添加课程");
        Activity form = AppDriver.next(tt);

        // Each tap shows only the first check that fails: name first, then sections, then weeks.
        AppDriver.tap(form, "保存");
        assertEquals("课程名称不能为空哟（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        // Adding a time row runs the same checks as saving.
        AppDriver.tap(form, "+ 添加上课时间");
        assertEquals("课程名称不能为空哟（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());

        // a name the server does not know is offered as typed
        Timetable.search(form, R.id.class_name_lay, "晚自习", "晚自习");
        AppDriver.tap(form, "保存");
        assertEquals("请选择上课节数哟（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        period(row(form, 0).findViewById(R.id.jieshu_number_lay), 1, 2, 3);
        AppDriver.tap(form, "+ 添加上课时间");
        assertEquals("请选择上课周数哟（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        weeks(row(form, 0).findViewById(R.id.zhou_number_lay), 1, 2);

        AppDriver.tap(form, "+ 添加上课时间");
        // The second row is day 1, sections 3 to 4, week 2. It shares section 3 and week 2 with
        // row 0, which is day 1, sections 2 to 3, weeks 1 and 2.
        period(row(form, 1).findViewById(R.id.jieshu_number_lay), 1, 3, 4);
        weeks(row(form, 1).findViewById(R.id.zhou_number_lay), 2);
        // Cleared so that the toast read next can only come from this save.
        ShadowToast.reset();
        AppDriver.tap(form, "保存");
        assertEquals("课程时间有重叠", ShadowToast.getTextOfLatestToast());

        // Removing the second row clears the overlap inside the form, and settle lets the list
        // update before the next save.
        row(form, 1).findViewById(R.id.img_del).performClick();
        AppDriver.settle();
        AppDriver.tap(form, "保存");
        // Row 0, day 1 sections 2 to 3, clashes with the staged course on day 1 sections 1 to 2.
        // The save is refused: one staged row remains and no activity starts.
        assertEquals("检测到同时段有课，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Timetable.stagedRows().size());
        assertEquals(null, org.robolectric.Shadows.shadowOf(form).getNextStartedActivity());
    }
}
