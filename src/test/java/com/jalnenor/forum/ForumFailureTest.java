/*
 * Checks that two failing server calls leave the app's state as it was. The hall, the question
 * list and the ask form are all opened while the server still answers; only then is the client
 * pointed at an address that cannot be reached. Unfollowing must show the network toast and keep
 * the button, the 人气：7 count and the stored follow row. Posting must show the failure toast and
 * keep the form open with its text.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.campusbbs.AddQuestionActivity;
import com.jalnenor.ui.campusbbs.QuestionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 8 when the server cannot be reached: the code's messages, and nothing changes. */
@RunWith(RobolectricTestRunner.class)
public class ForumFailureTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void anUnreachableServerLeavesTheFollowAndTheQuestionFormAsTheyWere() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        AppDriver.tap(hall, "我要提问");
        Activity questions = AppDriver.open(ForumDriver.started(QuestionActivity.class));
        AppDriver.tap(questions.findViewById(R.id.button));
        Activity add = AppDriver.open(ForumDriver.started(AddQuestionActivity.class));

        // This is set only after all three screens have loaded, so the unfollow and the post that
        // come after it are the only calls sent to the unreachable port.
        System.setProperty(NetClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        // The hall is still alive behind the two later screens, so its button can be tapped
        // directly.
        AppDriver.tap(hall, "取消关注");
        AppDriver.until(() -> "貌似网络有点不好，检查一下吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.texts(hall).containsAll(java.util.List.of("取消关注", "人气：7")));
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_follows", "HALL_ID", "301", "USER_ID", "1001").size());

        ((EditText) add.findViewById(R.id.edit)).setText("流量不够用的时候可以临时加包吗？");
        AppDriver.tap(add.findViewById(R.id.onclick));
        AppDriver.until(() -> "报告大王，您的帖子没有发出去！（ˇ＾ˇ〉".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals("流量不够用的时候可以临时加包吗？", ((EditText) add.findViewById(R.id.edit)).getText().toString());
    }
}
