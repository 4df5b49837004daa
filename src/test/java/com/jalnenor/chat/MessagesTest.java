/*
 * Drives the message centre under Robolectric by tapping visible texts, then checks both the
 * screens and what the local DAOs or the rule's server hold afterwards, so each UI step is
 * verified together with its stored effect. Most tests start from messageCentre(), which logs in,
 * runs one push poll and waits for the type list to fill. Tests that add server rows or stop the
 * server do so before the screen that fetches them opens, so that screen sees the change. The one
 * visitor test starts without logging in.
 */
package com.jalnenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.db.MessageDao;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.messages.MessageDetailActivity;
import com.jalnenor.ui.messages.PushMessageTypeActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The message centre (main screen's message icon → PushMessageTypeActivity): the server's push types with
 * the pushed messages' counts, each type's list (PushMessageActivity), the notices row (the home page's
 * notices), marking read, details, links and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule; the tests
     * read its server's calls() log and rows(...) tables and edit them through this field.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** A user's start; the push service's first poll has stored the pushed messages; the message centre. */
    private Activity messageCentre() {
        // A logged-in start is needed here; without it, tapping the message icon shows the login
        // prompt instead, as aVisitorIsAskedToLogIn checks.
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        // The per-type unread counts asserted later ("1" each) come only from messages this
        // alarm's poll stores, so the alarm must fire before the centre is opened.
        ChatDriver.pushAlarm(main);
        ChatDriver.forgetStarted();
        AppDriver.tap(main.findViewById(R.id.rl_mine_message));
        Activity types = AppDriver.next(main);
        assertEquals(PushMessageTypeActivity.class, types.getClass());
        // The type rows arrive after the activity starts, so callers must not read the list until
        // a pushed title is visible.
        AppDriver.until(() -> AppDriver.texts(types).contains("迎新晚会报名开始"));
        return types;
    }

    @Test
    public void eachTypeCountsItsUnreadMessagesAndATappedOneIsReadInItsDetail() {
        Activity types = messageCentre();
        // Slicing from the first type's name skips the notices row above it. Each type then reads
        // as name, latest title and unread count: three types with one unread message each.
        assertEquals(List.of("校园活动", "迎新晚会报名开始", "1", "学校消息", "图书馆开放时间调整", "1", "业务提醒", "校园流量包优惠", "1"),
                AppDriver.texts(types).subList(AppDriver.texts(types).indexOf("校园活动"), AppDriver.texts(types).size()));
        // The type names come from the server's PushClassify call, which its call log confirms.
        assertTrue(standIn.server.calls().contains("PushClassify"));

        AppDriver.tap(types, "校园活动");
        Activity list = AppDriver.next(types);
        assertTrue(AppDriver.texts(list).containsAll(List.of("迎新晚会报名开始", "迎新晚会节目报名9月10日截止")));
        assertFalse(AppDriver.texts(list).contains("图书馆开放时间调整"));
        AppDriver.tap(list, "迎新晚会报名开始");
        Activity detail = AppDriver.next(list);
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.texts(detail).contains("　　校学生会迎新晚会节目报名开始啦，9月10日前到学生活动中心201室报名，个人或团体节目均可。"));
        // Opening the detail marks the message read ("1"), and the unread summary for category "1"
        // of this user drops from the "1" shown in the list to "0".
        assertEquals("1", MessageDao.getInstance(detail).findByContentId("PM20150901001").getIsRead());
        assertEquals("0", MessageDao.getInstance(detail).getCategorySummary("1", "13812340001").getNum());
    }

    @Test
    public void theNoticesRowListsTheHomePagesNoticesAndOneReadCanBeDeleted() {
        Activity types = messageCentre();
        // The notices row shows its newest title and 4 unread notices before any is opened.
        assertTrue(AppDriver.texts(types).containsAll(List.of("通知", "期末考试安排已发布", "4")));
        AppDriver.tap(types, "通知");
        Activity notices = AppDriver.next(types);
        assertTrue(AppDriver.texts(notices).containsAll(List.of("校园歌手大赛报名开始", "期末考试安排已发布", "校园一卡通系统维护通知")));
        AppDriver.tap(notices, "校园一卡通系统维护通知");
        Activity detail = AppDriver.next(notices);
        assertTrue(AppDriver.texts(detail).contains("　　一卡通系统将于本周六凌晨0点至6点停机维护，届时充值与消费查询暂停使用。"));
        // Notice "2" is the one just read, so 4 unread become 3.
        assertEquals("1", NoticeMsgDao.findNotice(detail, "2").getIsRead());
        assertEquals(3, NoticeMsgDao.findUnreadNotices(detail).size());

        // Deleting goes through a confirm dialog; only after "确定" does the detail finish and
        // findNotice return null for the removed notice.
        AppDriver.tap(detail.findViewById(R.id.delete));
        AppDriver.tap(detail, "确定");
        assertTrue(detail.isFinishing());
        assertEquals(null, NoticeMsgDao.findNotice(detail, "2"));
    }

    @Test
    public void pullingTheNoticesDownAddsOnlyTheNoticesNewerThanTheLastSeen() {
        // Both copies are taken from the first seeded notice before the centre loads, so they keep
        // its other fields and 'newest' keeps its title. They are appended only after
        // messageCentre(), so the first list shows just the 4 seeded notices.
        JsonObject added = standIn.server.rows("notices").get(0).getAsJsonObject().deepCopy();
        JsonObject newest = added.deepCopy();
        Activity types = messageCentre();
        added.addProperty("ID", "5");
        added.addProperty("TITLE", "图书馆新书上架");
        standIn.server.rows("notices").add(added);
        newest.addProperty("ID", "6");
        standIn.server.rows("notices").add(newest);
        AppDriver.tap(types, "通知");
        Activity notices = AppDriver.next(types);
        ListView list = notices.findViewById(R.id.push_message_listview);
        assertEquals(4, list.getAdapter().getCount());
        // The pull asks for notices newer than the newest one already shown, adding IDs 5 and 6: 4
        // + 2 = 6 rows.
        ChatDriver.pullDown(notices.findViewById(R.id.push_message__refreshview));
        // The "all loaded" toast marks the end of the refresh, so the count is read only after it.
        AppDriver.until(() -> "已加载完所有数据，尽情围观吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getCount());
        // Notice 5 sits at position 1, not at the end of the list. It arrives stored as unread
        // ("0").
        assertEquals("图书馆新书上架", ((ClientMessages) list.getAdapter().getItem(1)).getContentTitle());
        assertEquals("0", NoticeMsgDao.findNotice(notices, "5").getIsRead());
        // a second pull finds nothing newer than the newest seen
        ShadowToast.reset();
        ChatDriver.pullDown(notices.findViewById(R.id.push_message__refreshview));
        AppDriver.until(() -> "已加载完所有数据，尽情围观吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        // Still 6 rows: nothing newer than notice 6 exists, and no notice is added twice.
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void aMessageWithALinkOpensTheWebViewAndALongPressDeletesOne() {
        Activity types = messageCentre();
        AppDriver.tap(types, "业务提醒");
        Activity list = AppDriver.next(types);
        AppDriver.tap(list, "校园流量包优惠");
        Activity web = AppDriver.next(list);
        assertEquals(MyWebView.class, web.getClass());
        // A message carrying a link opens MyWebView, passing the link and the title as the "url"
        // and "title" extras, instead of the detail screen.
        assertEquals("http://www.portal.example/mzone/liuliang/index.html", web.getIntent().getStringExtra("url"));
        assertEquals("校园流量包优惠", web.getIntent().getStringExtra("title"));

        AppDriver.find(list, "校园流量包优惠").performLongClick();
        AppDriver.settle();
        AppDriver.tap(list, "确定");
        assertFalse(AppDriver.texts(list).contains("校园流量包优惠"));
        // For a deleted message, findByContentId returns an object whose content id is null rather
        // than returning null, so the test checks getContentId.
        assertEquals(null, MessageDao.getInstance(list).findByContentId("PM20150903001").getContentId());
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        MainTabActivity main = AppDriver.startToMain();
        ChatDriver.forgetStarted();
        AppDriver.tap(main.findViewById(R.id.rl_mine_message));
        // A visitor gets a prompt instead of the centre; its "去登录" button leads to LoginActivity,
        // checked through the next intent's class name.
        AppDriver.tap(main, "去登录");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void withoutTheServerTheTypesAreMissingAndTheNoticesStillShow() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        // Stopping the server after login but before opening the centre makes the type request
        // fail. The result is the network toast and no type rows, while the notices row still
        // shows the notice loaded earlier.
        standIn.server.stop();
        ChatDriver.forgetStarted();
        AppDriver.tap(main.findViewById(R.id.rl_mine_message));
        Activity types = AppDriver.next(main);
        AppDriver.until(() -> "貌似网络有点不好，检查一下吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppDriver.texts(types).contains("校园活动"));
        assertTrue(AppDriver.texts(types).contains("期末考试安排已发布"));
    }
}
