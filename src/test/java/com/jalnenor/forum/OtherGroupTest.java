/*
 * Checks a group page other than the hall, 学霸生活, which is backed by stored hall 302. Its header,
 * followers and newest post must appear. Tapping the post opens the detail with the post id and
 * group type, and unfollowing lowers the count from 3 to 2 and deletes the follow row. With hall
 * 302 removed from the server, the page must show the 暂无数据! toast and its overlay, hide the follow
 * button and never request the newest post.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.campusbbs.QuestionAnswerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7: the other group pages (学霸生活 ...): hall, followers, the newest post and its count. */
@RunWith(RobolectricTestRunner.class)
public class OtherGroupTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void groupPageShowsItsHallFollowersAndNewestPost() {
        Activity group = ForumDriver.openGroup("学霸生活");
        AppDriver.until(() -> AppDriver.texts(group).contains("帖子（2）"));
        List<String> texts = AppDriver.texts(group);
        assertTrue(texts.toString(), texts.containsAll(List.of("江宁示范大学学霸生活", "人气：3", "取消关注",
                "黄丽", "王一凡", "林小舟", "有没有一起准备六月四级的？求学习搭子")));
        // Unlike the business hall, this page shows no 更多 entry.
        assertFalse(texts.contains("更多"));

        AppDriver.tap(group.findViewById(R.id.noteContent));
        Intent detail = ForumDriver.started(QuestionAnswerActivity.class);
        assertEquals("505", detail.getStringExtra("cid"));
        // groupType is passed as the string "12", not as a number.
        assertEquals("12", detail.getStringExtra("groupType"));

        AppDriver.tap(group, "取消关注");
        AppDriver.until(() -> AppDriver.texts(group).contains("人气：2"));
        assertTrue(ForumDriver.rows(standIn.server, "forum_follows", "HALL_ID", "302", "USER_ID", "1001").isEmpty());
    }

    @Test
    public void aSchoolWithoutThatGroupShowsNoDataAndTheSchoolHint() {
        for (JsonElement hall : standIn.server.rows("forum_halls")) {
            if (hall.getAsJsonObject().get("ID").getAsString().equals("302")) {
                // Breaking right after the removal stops the for-each loop from calling next on
                // the changed JsonArray, which would throw ConcurrentModificationException.
                standIn.server.rows("forum_halls").remove(hall);
                break;
            }
        }
        Activity group = ForumDriver.openGroup("学霸生活");
        AppDriver.until(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, group.findViewById(R.id.wel).getVisibility());
        assertEquals(View.INVISIBLE, group.findViewById(R.id.attention).getVisibility());
        assertFalse(standIn.server.calls().contains("answerNewster"));
    }
}
