/*
 * Tests the import path that opens from the course home's add button. The first test walks from
 * empty fields, through a rejected password and a feedback report, to a working import whose
 * follow rows it counts. The second test switches import off for school 101 in the server rows
 * before login and expects the add button to lead to course search instead.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumGainActivity;
import com.jalnenor.ui.curriculum.CurriculumImportFeedbackActivity;
import com.jalnenor.ui.curriculum.CurriculumSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: importing the semester's courses from the school's academic system, and the import feedback. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumImportTest {

    /**
     * A new rule object is created for each test, so server rows changed in one test do not carry
     * into the other.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void importsWithTheSchoolAccountAfterAWrongPasswordIsReported() {
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
        // 大学物理 must be absent before the import, so that its appearance later proves the import
        // added it.
        assertFalse(AppDriver.texts(home).contains("大学物理"));
        AppDriver.tap(home.findViewById(R.id.add));
        Activity gain = AppDriver.next(home);
        assertTrue(gain instanceof CurriculumGainActivity);
        assertTrue(AppDriver.texts(gain).containsAll(List.of("江宁示范大学", "15-16学年(大二)第一学期")));

        AppDriver.tap(gain, "开始导入");
        // An empty student number is rejected locally with a toast, before any request is made.
        assertEquals("请输入学号", ShadowToast.getTextOfLatestToast());
        CurriculumDriver.type(gain, R.id.studentNo, "20140001");
        CurriculumDriver.type(gain, R.id.studentPwd, "654321");
        AppDriver.tap(gain, "开始导入");
        // The wrong password's reply arrives asynchronously as a dialog; the test waits for its
        // text before opening the feedback screen.
        AppDriver.until(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("学号或密码错误"));
        AppDriver.tap(gain, "反馈问题");
        Activity feedback = AppDriver.next(gain);
        assertTrue(feedback instanceof CurriculumImportFeedbackActivity);
        AppDriver.tap(feedback, "提交");
        // Submitting without answering the schedule question is refused with this toast, and no
        // report is stored.
        assertEquals("您还没有选择教务系统中是否已放出新学期课表", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(feedback, "有");
        AppDriver.tap(feedback, "不能");
        CurriculumDriver.type(feedback, R.id.qqView, "10001");
        AppDriver.tap(feedback, "提交");
        AppDriver.until(() -> standIn.server.rows("cu_import_feedback").size() == 1);
        JsonObject report = standIn.server.rows("cu_import_feedback").get(0).getAsJsonObject();
        assertEquals("1", report.get("computer_can_visit").getAsString());
        assertEquals("0", report.get("has_schedule").getAsString());
        assertEquals("10001", report.get("qq").getAsString());

        // The import screen is still open beneath the finished feedback screen, so the correct
        // password goes into the same fields.
        CurriculumDriver.type(gain, R.id.studentPwd, "123456");
        AppDriver.tap(gain, "开始导入");
        AppDriver.until(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("导入成功"));
        AppDriver.tap(gain, "确定");
        assertTrue(gain.isFinishing());
        // The home screen is resumed by hand so that it reloads and shows the imported courses.
        CurriculumDriver.resume(home);
        AppDriver.until(() -> AppDriver.texts(home).containsAll(List.of("大学物理", "@教二-201", "线性代数")));
        // Exactly four follow rows must tie account 20140001 to user 1001 and semester 2001.
        assertEquals(4, CurriculumDriver.rows(standIn.server, "cu_follows", "EDU_ACCOUNT", "20140001").stream()
                .filter(r -> "1001".equals(r.get("USER_ID").getAsString()) && "2001".equals(r.get("SEMESTER_ID").getAsString())).count());
    }

    @Test
    public void aSchoolWithoutImportOpensTheCourseSearch() {
        // The school row's CAN_IMPORT flag is changed before login, so the app's import check sees
        // import turned off for this school.
        CurriculumDriver.rows(standIn.server, "cu_schools", "ID", "101").get(0).addProperty("CAN_IMPORT", false);
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
        AppDriver.tap(home.findViewById(R.id.add));
        Activity next = AppDriver.next(home);
        assertTrue(next instanceof CurriculumSearchActivity);
        assertTrue(standIn.server.calls().contains("newCurriculumCanImportBySchoolId"));
    }
}
