/*
 * Tests the push poll after a logged-in start. Firing the push alarm or sending a connectivity
 * broadcast makes the app call the server's pushMessage, store the user's messages in MessageDao
 * and post a notification for each. titles() reads the posted notifications back, and tapping one
 * must open the type list or, for a message with a link, the web view with that link.
 */
package com.jalnenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.db.MessageDao;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.messages.PushMessageTypeActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Push (a logged-in start binds the push service; its alarm or a network change polls the push server's
 * pushMessage, gzip/DES on the wire): the user's messages are stored and notified, and a notification's
 * tap opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private static List<String> titles() {
        List<String> out = new ArrayList<>();
        // Each title comes from the notification's EXTRA_TITLE extra; String.valueOf turns a
        // missing title into the text "null" instead of throwing.
        for (android.app.Notification n : ChatDriver.notifications()) {
            out.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        }
        return out;
    }

    @Test
    public void thePollStoresAndNotifiesTheUsersMessagesWhoseTapsOpenTheirTargets() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        ChatDriver.pushAlarm(main);
        assertTrue(standIn.server.calls().contains("pushMessage"));
        // Three notifications are expected, one per message stored for this user.
        AppDriver.until(() -> titles().size() == 3);
        assertTrue(titles().containsAll(List.of("迎新晚会报名开始", "图书馆开放时间调整", "校园流量包优惠")));
        MessageDao store = MessageDao.getInstance(main);
        assertEquals("迎新晚会报名开始", store.findByContentId("PM20150901001").getContentTitle());
        assertEquals("0", store.findByContentId("PM20150901001").getIsRead());
        // PM20150901002 is not stored for this user; findByContentId reports that as an object
        // with a null content id, not as null.
        assertEquals(null, store.findByContentId("PM20150901002").getContentId());

        // A plain message's notification opens the type list.
        Activity target = ChatDriver.tapNotification(ChatDriver.notification("迎新晚会报名开始"));
        assertEquals(PushMessageTypeActivity.class, target.getClass());
        Activity web = ChatDriver.tapNotification(ChatDriver.notification("校园流量包优惠"));
        assertEquals(MyWebView.class, web.getClass());
        assertEquals("http://www.portal.example/mzone/liuliang/index.html", web.getIntent().getStringExtra("url"));
        assertEquals("校园流量包优惠", web.getIntent().getStringExtra("title"));
    }

    @Test
    public void theNetworkComingBackPollsForNewMessagesWithoutStoringAnyTwice() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        ChatDriver.pushAlarm(main);
        // The copy keeps the first row's fields apart from a new content id and title. The counts
        // below show it lands in category "1".
        JsonObject later = standIn.server.rows("pushMessages").get(0).getAsJsonObject().deepCopy();
        later.addProperty("contentId", "PM20150904001");
        later.addProperty("contenttitle", "社团招新开始");
        standIn.server.rows("pushMessages").add(later);
        // A connectivity broadcast alone must start a new poll, with no alarm needed.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.until(() -> titles().contains("社团招新开始"));
        // Category "1" grows from one message to two and category "2" keeps its one, so the second
        // poll stores only the new message and none of the earlier three again.
        AppDriver.until(() -> MessageDao.getInstance(main).findByTelAndCategory("13812340001", "1").size() == 2);
        assertEquals(1, MessageDao.getInstance(main).findByTelAndCategory("13812340001", "2").size());
    }
}
