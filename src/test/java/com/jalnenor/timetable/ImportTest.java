/*
 * One Robolectric test that walks through the class-timetable import: the term form, the
 * searchable list of shared timetables, a timetable's introduction page and the import. Data moves
 * in stages. After the introduction opens, the staged rows fill; continuing shows them in edit
 * mode; and only picking a start date writes them to the live rows. The server's recorded calls
 * confirm that the list, detail and course requests were made.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.timetable.TimeTableSearchActivity;
import com.jalnenor.ui.timetable.TimetableIntroductionActvity;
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

/** Job 6: finding a timetable a classmate shared and importing it. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aSharedTimetableOfTheClassIsFoundDownloadedAndImported() {
        TimetableMainActivity tt = Timetable.open();
        AppDriver.tap(tt, "导入班级课表");
        Activity form = AppDriver.next(tt);
        assertTrue(AppDriver.texts(form).containsAll(List.of("班级信息", "江宁示范大学", "下一步")));
        // Reuses UploadTest's term picker on this form.
        UploadTest.pickTerm(form, 1, 2);
        AppDriver.tap(form, "下一步");

        Activity search = AppDriver.next(form);
        assertTrue(search instanceof TimeTableSearchActivity);
        ListView list = (ListView) search.findViewById(R.id.list);
        // The list is waited on until it holds three entries, after which the all-loaded toast is
        // expected.
        AppDriver.until(() -> list.getAdapter().getCount() == 3);
        assertTrue(Timetable.row(list, "班级：计科2502班") >= 0);
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("软件");
        AppDriver.tap(search, "搜索");
        // Searching narrows the list to the single matching class.
        AppDriver.until(() -> list.getAdapter().getCount() == 1);
        assertTrue(AppDriver.texts(list).containsAll(List.of("班级：软件2501班", "58人", "2人")));

        AppDriver.tap(search, "班级：软件2501班");
        Activity intro = AppDriver.next(search);
        assertTrue(intro instanceof TimetableIntroductionActvity);
        AppDriver.until(() -> AppDriver.texts(intro).containsAll(List.of("软件工程", "软件2501班", "58人", "2赞", "官方课表，和教务系统一致。")));
        // guangfangview is visible for this timetable, together with the official-timetable remark
        // in the page text.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.guangfangview).getVisibility());
        // a visitor of someone else's timetable neither likes it nor opens its comments
        assertFalse(intro.findViewById(R.id.zantv).isClickable());
        Timetable.tap(intro, R.id.comment_layout);
        assertEquals(null, shadowOf(intro).getNextStartedActivity());

        // The staged rows fill after the page opens, so the test waits for all three before
        // continuing.
        AppDriver.until(() -> Timetable.stagedRows().size() == 3);
        AppDriver.tap(intro, "继续");
        TimetableMainActivity edit = (TimetableMainActivity) AppDriver.next(intro);
        assertTrue(AppDriver.texts(Timetable.page(edit)).containsAll(List.of("Java程序设计", "@软件楼201", "离散数学")));
        // Edit mode shows the staged courses, while the live rows stay empty until the import.
        assertTrue(Timetable.liveRows().isEmpty());

        AppDriver.tap(edit, "导入课表");
        LocalDate start = Timetable.startOfWeek(2);
        // Picking the start date is the step that fills the live rows.
        Timetable.pickDate(start);
        List<Map<String, String>> live = Timetable.liveRows();
        assertEquals(List.of("Java程序设计", "数据库原理", "离散数学"),
                live.stream().map(r -> r.get("classname")).sorted().collect(Collectors.toList()));
        // The imported rows carry the shared timetable's id in timetableid.
        assertEquals("20002", live.get(0).get("timetableid"));
        // The week title is derived from the chosen start date and marked as the current week.
        assertEquals(Timetable.weekName(Timetable.weekOf(start)) + "(本周)", ((android.widget.TextView) edit.findViewById(R.id.weekindex)).getText().toString());
        assertTrue(standIn.server.calls().containsAll(List.of("ScheduleList", "ScheduleDetail", "CourseDetail")));
    }
}
