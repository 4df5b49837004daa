/*
 * Tests the registration screen that the curriculum entry opens for user 1003, who has no
 * education info. openRegistration removes the department fields from the account row before
 * login, so the screen starts with a school but no department. One test completes registration and
 * checks the stored row. Another reports a missing department from the picker. The last removes
 * the school too and picks it from the city list.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumDepartmentFeedback;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumRegistConfirmActivity;
import com.jalnenor.ui.curriculum.CurriculumResigtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Job 1: a user without education info registers school, department and entrance year; a missing department is reported. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumRegisterTest {

    /**
     * A new rule object is created for each test, so each test's edits to the account row stay
     * within that test.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** 王一凡 (1003) has no education info; his profile here has a school but no department. */
    private Activity openRegistration() {
        // The account row is edited before login, since the profile the screen shows is the one
        // loaded at login.
        JsonObject account = CurriculumDriver.account(standIn.server, "1003");
        account.remove("department_id");
        account.remove("department_name");
        Activity register = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("18912340003", "112358"));
        // Without education info, the app is expected to open the registration screen rather than
        // the course home.
        assertTrue(register instanceof CurriculumResigtActivity);
        return register;
    }

    @Test
    public void registersSchoolDepartmentAndYearThenOpensTheCourseHome() {
        Activity register = openRegistration();
        assertTrue(AppDriver.texts(register).contains("江宁示范大学"));
        AppDriver.tap(register, "江宁示范大学");
        // The school cannot be changed on this screen; tapping it only shows a toast pointing to
        // the profile.
        assertEquals("修改学校信息，请在我的模块个人资料中修改!", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(register, "下一步");
        // 下一步 checks the department before the entrance year, so this toast comes first.
        assertEquals("请选择院系！", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(register.findViewById(R.id.department));
        Activity picker = AppDriver.next(register);
        // The list is loaded asynchronously; the trailing 未发现要找的学院 entry shows that loading has
        // finished.
        AppDriver.until(() -> AppDriver.texts(picker).contains("未发现要找的学院"));
        assertTrue(AppDriver.texts(picker).containsAll(List.of("计算机学院", "机械工程学院", "理学院")));
        AppDriver.tap(picker, "机械工程学院");
        // The picker's result is handed back to registration by hand. 机械工程学院 is later expected to
        // be stored as DEPARTMENT_ID 1102.
        CurriculumDriver.deliver(register, picker);
        AppDriver.tap(register, "下一步");
        assertEquals("请选择入学年份！", ShadowToast.getTextOfLatestToast());

        // With a clock year Y, the test picks the option labelled (Y-5)年 and expects Y-5 to be
        // stored as ENTRANCE_TIME.
        String year = (Calendar.getInstance().get(Calendar.YEAR) - 5) + "";
        AppDriver.tap(register.findViewById(R.id.year));
        AppDriver.tap(register, year + "年");
        AppDriver.tap(register, "下一步");
        Activity confirm = AppDriver.next(register);
        assertTrue(confirm instanceof CurriculumRegistConfirmActivity);
        assertTrue(AppDriver.texts(confirm).containsAll(List.of("江宁示范大学", "机械工程学院", year + "年")));

        AppDriver.tap(confirm, "确认");
        Activity home = AppDriver.next(confirm);
        assertTrue(home instanceof CurriculumHomeActivity);
        // A freshly registered user has no semester yet, so home shows the prompt to create one.
        assertTrue(AppDriver.texts(home).contains("还没有课程表，先新建一个学期吧"));
        JsonObject info = CurriculumDriver.rows(standIn.server, "cu_users", "ID", "1003").get(0);
        assertEquals("101", info.get("SCHOOL_ID").getAsString());
        assertEquals("1102", info.get("DEPARTMENT_ID").getAsString());
        assertEquals(year, info.get("ENTRANCE_TIME").getAsString());
        // After confirming, both the registration screen and the confirm screen are expected to
        // finish, so going back does not return to them.
        assertTrue(register.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void aMissingDepartmentIsReportedFromThePicker() {
        Activity register = openRegistration();
        AppDriver.tap(register.findViewById(R.id.department));
        Activity picker = AppDriver.next(register);
        CurriculumDriver.type(picker, R.id.searchEditText, "药学");
        // Typing starts a name search on the server; the test waits for that call before reading
        // the list.
        AppDriver.until(() -> standIn.server.calls().contains("newCurriculumFindListByDepartmentName"));
        AppDriver.settle();
        List<String> shown = AppDriver.texts(picker);
        // The filtered list must drop 计算机学院 and still end with the not-found entry.
        assertEquals("未发现要找的学院", shown.get(shown.size() - 1));
        assertTrue(!shown.contains("计算机学院"));

        AppDriver.tap(picker, "未发现要找的学院");
        Activity feedback = AppDriver.next(picker);
        assertTrue(feedback instanceof CurriculumDepartmentFeedback);
        assertTrue(AppDriver.texts(feedback).contains("江宁示范大学"));
        AppDriver.tap(feedback, "提交");
        assertEquals("您还没填写缺失的学院名称哦", ShadowToast.getTextOfLatestToast());
        // An empty department name is refused with a toast, and no feedback row is written.
        assertTrue(standIn.server.rows("cu_department_feedback").isEmpty());

        CurriculumDriver.type(feedback, R.id.department_name, "药学院");
        CurriculumDriver.type(feedback, R.id.mobile, "18912340003");
        AppDriver.tap(feedback, "提交");
        AppDriver.until(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject row = standIn.server.rows("cu_department_feedback").get(0).getAsJsonObject();
        assertEquals("药学院", row.get("department_name").getAsString());
        assertEquals("101", row.get("school_id").getAsString());
        // Sending feedback leaves the picker with no result, so registration still has no
        // department.
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void aProfileWithoutSchoolPicksItFromTheCityList() {
        JsonObject account = CurriculumDriver.account(standIn.server, "1003");
        // Removing tagid and school_name leaves the profile without a school, which makes the
        // school field open a picker driven by a city list.
        account.remove("tagid");
        account.remove("school_name");
        Activity register = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("18912340003", "112358"));
        AppDriver.tap(register.findViewById(R.id.schools));
        Activity schools = AppDriver.next(register);
        AppDriver.until(() -> AppDriver.texts(schools).contains("江宁示范大学"));
        AppDriver.tap(schools, "江宁示范大学");
        CurriculumDriver.deliver(register, schools);
        assertEquals("江宁示范大学", ((android.widget.TextView) register.findViewById(R.id.schools)).getText().toString());
        assertTrue(standIn.server.calls().contains("schoolDetailByCityId"));
    }
}
