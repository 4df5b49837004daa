/*
 * Drives an announcement's comments end to end, starting from the business hall. It opens the
 * comment screen of the first announcement, checks the stored comments, then opens the add form.
 * An empty submit must be refused with a toast and no server call. A typed comment must then be
 * stored for announcement 401 and the logged-in user, appear first on the reopened comment list,
 * and close the form.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.campusbbs.AddDiscussActivity;
import com.jalnenor.ui.campusbbs.DiscussActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: an announcement's comments, and posting one. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets a fresh rule whose
     * server rows and call log the assertions read.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void commentsOfTheAnnouncementListAndANewOneIsStoredAndShownFirst() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        // Child 1 is the first announcement row, and the later check on ANN_ID 401 relies on that
        // being the row tapped here.
        AppDriver.tap(((ListView) hall.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.discuss));
        Activity discuss = AppDriver.open(ForumDriver.started(DiscussActivity.class));
        assertTrue(AppDriver.texts(discuss).toString(),
                AppDriver.texts(discuss).containsAll(List.of("刘洋", "求链接", "王一凡", "老用户可以办吗？", "苏晓雨", "已经办了，很划算！")));

        AppDriver.tap(discuss.findViewById(R.id.add_comment));
        Activity add = AppDriver.open(ForumDriver.started(AddDiscussActivity.class));
        AppDriver.tap(add.findViewById(R.id.comment_submit));
        assertEquals("没有评论不可以提交", ShadowToast.getTextOfLatestToast());
        // An empty comment is stopped inside the app, so no HallReviewUpdate call reaches the
        // server.
        assertFalse(standIn.server.calls().contains("HallReviewUpdate"));

        ((EditText) add.findViewById(R.id.comment_content_et)).setText("已经关注，坐等月底");
        assertTrue(AppDriver.texts(add).contains("41"));
        AppDriver.tap(add.findViewById(R.id.comment_submit));
        Activity reopened = AppDriver.open(ForumDriver.started(DiscussActivity.class));
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_reviews", "ANN_ID", "401", "USER_ID", "1001",
                "CONTENT", "已经关注，坐等月底").size());
        List<String> texts = AppDriver.texts(reopened);
        // Each comment's author text sits two entries before its content, so this reads the new
        // comment's author, who must be the logged-in user.
        assertEquals("林小舟", texts.get(texts.indexOf("已经关注，坐等月底") - 2));
        assertTrue(texts.indexOf("已经关注，坐等月底") < texts.indexOf("求链接"));
        assertTrue(add.isFinishing());
    }
}
