/*
 * Exercises the forum's group list for a logged-in user and for a visitor. On a first visit the
 * list shows an overlay, which one touch hides and a later visit keeps hidden, and the list is
 * requested from the server on each visit. Picking a school and handing the picker's result back
 * reloads the list and stores the school id in the attention preferences. A visitor triggers no
 * list request and gets a login prompt instead of the picker.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.school.SchoolListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the forum's group list (main menu 104), its first-visit overlay and its school picker. */
@RunWith(RobolectricTestRunner.class)
public class ForumGroupsTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void groupsOfTheUsersSchoolBehindAnOverlayShownOnTheFirstVisitOnly() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        Activity bbs = ForumDriver.openForum(main);
        List<String> texts = AppDriver.texts(bbs);
        assertTrue(texts.toString(), texts.containsAll(List.of("校园营业厅", "学霸生活", "游戏娱乐", "移动业务的所有问题在这里都有答案")));
        View overlay = bbs.findViewById(R.id.wel);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ForumDriver.touch(overlay);
        assertEquals(View.GONE, overlay.getVisibility());

        // Finishing and reopening from the same main screen makes a second visit, which must skip
        // the overlay yet request the list again, giving two groupList calls.
        bbs.finish();
        Activity again = ForumDriver.openForum(main);
        assertEquals(View.GONE, again.findViewById(R.id.wel).getVisibility());
        assertEquals(2, ForumDriver.calls(standIn.server, "groupList"));
    }

    @Test
    public void aPickedSchoolReplacesTheGroupList() {
        Activity bbs = ForumDriver.openForum(AppDriver.startLoggedIn("13812340001", "135790"));
        AppDriver.tap(bbs.findViewById(R.id.icon_school));
        Intent request = ForumDriver.started(SchoolListActivity.class);
        Activity schools = AppDriver.open(request);
        AppDriver.tap(schools, "苏州");
        AppDriver.tap(schools, "姑苏示范学院");
        assertEquals(0x1004, shadowOf(schools).getResultCode());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed back to the group list by hand.
        shadowOf(bbs).receiveResult(request, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        // 游戏娱乐 is not among the picked school's groups, so its disappearance marks that the reload
        // has finished.
        AppDriver.until(() -> !AppDriver.texts(bbs).contains("游戏娱乐"));

        assertTrue(AppDriver.texts(bbs).containsAll(List.of("校园营业厅", "学霸生活")));
        assertEquals("102", bbs.getSharedPreferences("attention", 0).getString("schoolid", ""));
    }

    @Test
    public void aVisitorGetsNoGroupsAndIsAskedToLogInForTheSchoolPicker() {
        Activity bbs = ForumDriver.openForum(AppDriver.startToMain());
        assertFalse(standIn.server.calls().contains("groupList"));
        assertFalse(AppDriver.texts(bbs).contains("校园营业厅"));
        AppDriver.tap(bbs.findViewById(R.id.icon_school));
        assertTrue(AppDriver.texts(bbs).toString(), AppDriver.find(bbs, "您当前为游客身份，登录后才能使用该功能").isShown());
    }
}
