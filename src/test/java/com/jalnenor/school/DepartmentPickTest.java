/*
 * Walks from the mine tab to the profile editor, opens the department picker for a result, filters
 * it, and returns the pick. The picker's intent is captured before it is opened so that
 * SchoolDriver.returnResult can hand the picker's result back to the profile screen as the answer
 * to that request.
 */
package com.jalnenor.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Picking a department while editing one's profile (我的 → 编辑资料 → 学院). */
@RunWith(RobolectricTestRunner.class)
public class DepartmentPickTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void theSchoolsDepartmentsAreListedSearchedAndThePickedOneReturnsToTheProfile() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        View mine = SchoolDriver.tab(main, "我的");
        SchoolDriver.forgetStarted();
        mine.findViewById(R.id.mine_edit).performClick();
        Activity profile = AppDriver.next(main);
        assertTrue(AppDriver.texts(profile).contains("学院：计算机学院"));

        SchoolDriver.forgetStarted();
        profile.findViewById(R.id.department).performClick();
        Intent request = AppDriver.nextIntent();
        Activity picker = AppDriver.open(request);
        // The list is filled from a reply, so the wait lasts until all three departments show.
        AppDriver.until(() -> AppDriver.texts(picker).containsAll(List.of("计算机学院", "机械工程学院", "经济管理学院")));

        ((EditText) picker.findViewById(R.id.searchEditText)).setText("机械");
        // Typing in the search box triggers a lookup by department name; the wait ends once a
        // non-matching department has left the list.
        AppDriver.until(() -> !AppDriver.texts(picker).contains("计算机学院"));
        assertTrue(standIn.server.calls().contains("newCurriculumFindListByDepartmentName"));

        AppDriver.tap(picker, "机械工程学院");
        // Picking an item sets the picker's result code to 4101 before returnResult passes it on.
        assertEquals(4101, shadowOf(picker).getResultCode());
        SchoolDriver.returnResult(profile, request, picker);
        // The profile shows the picked department once the result has been delivered.
        assertTrue(AppDriver.texts(profile).contains("院系: 机械工程学院"));
    }
}
