/*
 * Covers the business hall page: its header, follower strip and paged announcement list, the
 * follow toggle, and the followers' pages and search. Each test opens the hall through the
 * logged-in user's group list. It then reads either the screen texts or the rows and call log of
 * the rule's server to see what the app sent.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.campusbbs.AttentionSearchActivity;
import com.jalnenor.ui.campusbbs.CampusYingytActivity;
import com.jalnenor.ui.campusbbs.MoreAttentionActivity;
import com.jalnenor.ui.mine.FriendPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2-4: the business hall (group type 11), following it, its followers and their pages. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void hallPageShowsItsFollowersAndThePinnedAnnouncementFirstThenPagesOn() {
        // Before the hall loads, announcement 403 is marked as pinned and every other announcement
        // of hall 301 as not pinned. The first row must therefore show 403's title whatever the
        // usual order is.
        for (JsonObject a : ForumDriver.rows(standIn.server, "forum_announcements", "HALL_ID", "301")) {
            a.addProperty("IS_TOP", a.get("ID").getAsString().equals("403") ? "1" : "0");
        }
        CampusYingytActivity hall = (CampusYingytActivity) ForumDriver.openGroup("校园营业厅");
        List<String> texts = AppDriver.texts(hall);
        assertTrue(texts.toString(), texts.containsAll(List.of("江宁示范大学校园营业厅", "人气：7", "取消关注",
                "赵磊", "杨帆", "陈静", "刘洋", "王一凡", "更多")));
        ListView list = hall.findViewById(R.id.listview);
        // Adapter position 0 is not an announcement, so the first announcement is child 1 and the
        // title loop starts at 1.
        assertEquals("宽带报修说明", ((TextView) list.getChildAt(1).findViewById(R.id.bottom_title)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            titles.add(((HallAnnouncement) list.getAdapter().getItem(i)).getTITLE());
        }
        assertEquals(List.of("宽带报修说明", "流量包优惠来啦", "新生入网指南", "五一营业时间调整", "积分兑换活动"), titles);

        hall.onFooterRefresh((PullToRefreshView) hall.findViewById(R.id.pull));
        // The six announcements plus the extra row at position 0 give 1 + 6 once the second page
        // has arrived; the toast then says nothing more is left to load.
        AppDriver.until(() -> list.getAdapter().getCount() == 1 + 6);
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followButtonTogglesTheStoredFollowTheCountAndTheStrip() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        // The count is taken after the hall has loaded, so the later check proves that one
        // unfollow reloads the follower strip exactly once.
        long stripLoads = ForumDriver.calls(standIn.server, "HallFollowList");
        AppDriver.tap(hall, "取消关注");
        AppDriver.until(() -> AppDriver.texts(hall).contains("关      注"));
        assertTrue(AppDriver.texts(hall).contains("人气：6"));
        assertEquals("您已经取消关注我了555（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        // The unfollow deletes the stored follow row, not only the button label and the count,
        // which drops from 人气：7 to 人气：6.
        assertTrue(ForumDriver.rows(standIn.server, "forum_follows", "HALL_ID", "301", "USER_ID", "1001").isEmpty());
        assertEquals(stripLoads + 1, ForumDriver.calls(standIn.server, "HallFollowList"));

        AppDriver.tap(hall, "关      注");
        AppDriver.until(() -> AppDriver.texts(hall).contains("取消关注"));
        assertTrue(AppDriver.texts(hall).contains("人气：7"));
        // Following again stores exactly one row for this user and hall with GROUPTYPE 11, and the
        // logged-in user's name returns to the strip.
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_follows", "HALL_ID", "301", "USER_ID", "1001", "GROUPTYPE", "11").size());
        AppDriver.until(() -> AppDriver.texts(hall).contains("林小舟"));
    }

    @Test
    public void followersOpenTheirPagesAndTheFullListCanBeSearched() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        AppDriver.tap(hall.findViewById(R.id.image1));
        assertEquals("1007", ForumDriver.started(FriendPageActivity.class).getStringExtra("userid"));

        AppDriver.tap(hall.findViewById(R.id.image6));
        Activity more = AppDriver.open(ForumDriver.started(MoreAttentionActivity.class));
        AppDriver.until(() -> AppDriver.texts(more).contains("林小舟"));
        assertTrue(AppDriver.texts(more).containsAll(List.of("赵磊", "杨帆", "陈静", "刘洋", "王一凡", "苏晓雨")));
        AppDriver.tap(more, "林小舟");
        // Tapping one's own entry is refused with a toast instead of opening a friend page.
        assertEquals("您不能在此访问自己的主页，试试点别的小伙伴吧", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(more, "搜索关注好友");
        Activity search = AppDriver.open(ForumDriver.started(AttentionSearchActivity.class));
        ((EditText) search.findViewById(R.id.keyword)).setText("王");
        // Gives the keyword change time to filter the list before checking that a non-matching
        // follower is gone.
        AppDriver.settle();
        assertFalse(AppDriver.texts(search).contains("赵磊"));
        AppDriver.tap(search, "王一凡");
        Intent friend = ForumDriver.started(FriendPageActivity.class);
        assertEquals("1003", friend.getStringExtra("userid"));
        Activity page = AppDriver.open(friend);
        AppDriver.until(() -> AppDriver.texts(page).contains("王一凡"));
    }
}
