/*
 * Tests copying courses from a classmate's timetable QR code. The search screen, opened from an
 * empty week cell, starts the capture screen. A scanned text that is not the expected JSON gives a
 * toast, while a JSON code with user_id and semester_id opens CurriculumTa listing that timetable.
 * The courses picked there are added to the user's follows on the server, in the user's own
 * semester, and appear on the week after it resumes.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.ui.curriculum.copy.activity.CaptureActivity;
import com.jalnenor.ui.curriculum.copy.activity.CurriculumTa;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 11: copying courses from a classmate's timetable by scanning its QR code on the search screen. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumCopyTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void scannedClassmateTimetableCoursesAreCopiedIntoTheSameSemester() {
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
        // Column 3, row 3 is the same empty cell the join test uses; tapping it opens the search
        // screen.
        CurriculumDriver.addAt(home, 3, 3);
        Activity search = AppDriver.next(home);

        AppDriver.tap(search, "扫码复制课表");
        Activity capture = AppDriver.next(search);
        assertTrue(capture instanceof CaptureActivity);
        CurriculumDriver.scan(capture, "http://203.0.113.10/someone-elses-code");
        CurriculumDriver.deliver(search, capture);
        // Text that is not the timetable JSON is rejected with "无法识别的二维码", and no screen opens.
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(search, "扫码复制课表");
        Activity capture2 = AppDriver.next(search);
        // 陈静 (1005)'s code for her 2015-2016 first term, the semester 林小舟 is in too
        CurriculumDriver.scan(capture2, "{\"user_id\":\"1005\",\"semester_id\":\"2002\"}");
        CurriculumDriver.deliver(search, capture2);
        Intent open = AppDriver.nextIntent();
        assertEquals(CurriculumTa.class.getName(), open.getComponent().getClassName());
        Activity ta = AppDriver.open(open);
        AppDriver.until(() -> AppDriver.texts(ta).contains("体育"));
        assertTrue(AppDriver.texts(ta).containsAll(List.of("大二第一学期", "大学物理", "线性代数", "@体育馆")));

        AppDriver.tap(ta, "复制");
        // Copying with nothing selected is refused with a toast.
        assertEquals("还没选择要复制的课程！", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(ta, "大学物理");
        AppDriver.tap(ta, "线性代数");
        AppDriver.tap(ta, "高等数学");
        AppDriver.tap(ta, "复制");
        // A successful copy finishes both the timetable screen and the search screen below it.
        assertTrue(ta.isFinishing() && search.isFinishing());
        // Three courses are tapped, but the follows grow only from 4 to 6, so only two rows are
        // added.
        AppDriver.until(() -> mine().size() == 6);
        // Every follow carries SEMESTER_ID "2001", the user's semester, and none carries the
        // scanned "2002".
        assertTrue(mine().stream().allMatch(r -> "2001".equals(r.get("SEMESTER_ID").getAsString())));

        // The week shows the copied courses only after it is resumed.
        CurriculumDriver.resume(home);
        AppDriver.until(() -> AppDriver.texts(home).containsAll(List.of("大学物理", "@教二-201", "线性代数")));
    }

    /** 林小舟's follows kept by the stand-in (4 seeded). */
    private List<JsonObject> mine() {
        return CurriculumDriver.rows(standIn.server, "cu_follows", "USER_ID", "1001");
    }
}
