package com.jalnenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.dao.ChatInfo;
import com.jalnenor.dao.ChatRecord;
import com.jalnenor.service.CoreService;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.im.ChatMainActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.MineMessage;
import com.jalnenor.util.xmpp.XmppTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The contact chat (ChatMainActivity, greenDAO store "chat-db"), which nothing in the app starts: opened by
 * intent, with CoreService (its chat connection) started as a host would.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChatTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Rule
    public AppDriver.ChatServer chatServer = new AppDriver.ChatServer();

    private Friend friend;

    @Before
    public void online() {
        // The friend's number is the one openChat puts in cphonenum, so messages sent from the
        // screen reach this connection and friend.next() can wait for them.
        friend = Friend.online("13912340002");
    }

    @After
    public void offline() {
        // Each test makes its own Friend, so its connection is closed here.
        friend.close();
    }

    /**
     * Waiting for the friend's name confirms that the screen has taken its title from the cname
     * extra before a test types anything.
     */
    private Activity openChat(MainTabActivity main) {
        Activity chat = AppDriver.open(new Intent(main, ChatMainActivity.class).putExtra("cid", "1002")
                .putExtra("cphonenum", "13912340002").putExtra("cname", "苏晓雨")
                .putExtra("cimageurl", "http://203.0.113.10:8080/img/avatar_1002.png"));
        AppDriver.until(() -> AppDriver.texts(chat).contains("苏晓雨"));
        return chat;
    }

    /**
     * The tests read rows by position: 0 is the first message sent or received and 1 is the next
     * one, as with the reply in the first test.
     */
    private static List<ChatRecord> records(Activity a) {
        return BaseApplication.getDaoSession(a).getChatRecordDao().loadAll();
    }

    /**
     * Nothing has started CoreService yet, so the first send fails and is stored with send state
     * 1. Building the service signs in and registers the user, which leaves one talkAccounts row.
     * A resend then delivers the body and the sender's name, sets the state to 0, and the friend's
     * reply is stored as row 1 with send type 1.
     */
    @Test
    public void aMessageSentBeforeTheServiceConnectsIsResentAndTheReplyIsListedAndStored() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        Activity chat = openChat(main);
        ChatDriver.send(chat, "你好，台灯还在吗？");
        View failed = ChatDriver.sendState(ChatDriver.bubble(chat, "你好，台灯还在吗？"));
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(1, records(chat).get(0).getSendState());

        // Only create() runs, with no start command, and the test then waits for the login that
        // follows from it.
        Robolectric.buildService(CoreService.class).create();
        AppDriver.until(XmppTool::isLoggedIn);
        AppDriver.until(() -> standIn.server.calls().contains("TalkRegister"));
        assertEquals(1, ChatDriver.rows(standIn.server.rows("talkAccounts"), "mobile", "13812340001").size());

        // The failed row's send-state icon is the control for resending, and 确定 confirms it in the
        // dialog that follows.
        AppDriver.tap(failed);
        AppDriver.tap(chat, "确定");
        org.jivesoftware.smack.packet.Message got = friend.next();
        assertEquals("你好，台灯还在吗？", got.getBody());
        assertEquals("林小舟", got.getProperty("juniorName"));
        assertEquals("消息发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records(chat).get(0).getSendState());

        friend.sendContactMessage("13812340001", "苏晓雨", "还在，下午来拿吧");
        AppDriver.until(() -> AppDriver.texts(chat).contains("还在，下午来拿吧"));
        ChatRecord reply = records(chat).get(1);
        assertEquals("还在，下午来拿吧", reply.getContent());
        assertEquals(1, reply.getSendType());
        assertEquals("13912340002", reply.getCid());
    }

    @Test
    public void aFailedChatRegistrationIsReported() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        openChat(main);
        standIn.server.stop();
        Robolectric.buildService(CoreService.class).create();
        AppDriver.until(() -> "聊天服务器连接失败，请重新登录动感校园！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("与小伙伴建立连接失败,请返回重试!"));
    }

    /**
     * The login is waited for before the screen opens, so the photo's send goes out without first
     * failing.
     */
    @Test
    public void aPictureGoesThroughTheUploadAndOpensFullScreen() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        Robolectric.buildService(CoreService.class).create();
        AppDriver.until(XmppTool::isLoggedIn);
        Activity chat = openChat(main);
        ChatDriver.takePhoto(chat);
        org.jivesoftware.smack.packet.Message got = friend.next();
        String url = standIn.server.rows("chatUploads").get(0).getAsJsonObject().get("URL").getAsString();
        assertEquals(url, got.getProperty("mediaPath"));
        assertEquals(2, got.getProperty("media"));
        assertEquals(url, records(chat).get(0).getMediaPath());

        // The camera and crop screens that takePhoto started are dropped first, so next(chat)
        // returns the screen this tap opens.
        ChatDriver.forgetStarted();
        AppDriver.tap((View) chat.findViewById(R.id.chat_img).getParent());
        Activity big = AppDriver.next(chat);
        assertEquals(ChatBigImageActivity.class, big.getClass());
        assertEquals(url, big.getIntent().getStringExtra("picUrl"));
    }

    /**
     * Two messages arrive while no chat screen is open. Both are stored, the ChatInfo counts 2
     * unread, and a single notification's ticker reads 1. The test checks these values exactly as
     * they are. Opening the chat afterwards lists both stored messages.
     */
    @Test
    public void messagesWhileTheChatIsClosedAreCountedInTheNotification() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        Robolectric.buildService(CoreService.class).create();
        AppDriver.until(XmppTool::isLoggedIn);
        friend.sendContactMessage("13812340001", "苏晓雨", "在吗？");
        friend.sendContactMessage("13812340001", "苏晓雨", "台灯下午给你");
        AppDriver.until(() -> records(main).size() == 2);
        AppDriver.until(() -> ChatDriver.notifications().size() == 1
                && "苏晓雨发来1条消息".equals(String.valueOf(ChatDriver.notifications().get(0).tickerText)));
        ChatInfo info = BaseApplication.getDaoSession(main).getChatInfoDao().loadAll().get(0);
        assertEquals(2, (int) info.getNotReads());
        assertEquals("苏晓雨", info.getCname());
        Notification n = ChatDriver.notifications().get(0);
        assertEquals(MineMessage.class, ChatDriver.tapNotification(n).getClass());

        Activity chat = openChat(main);
        assertTrue(AppDriver.texts(chat).containsAll(List.of("在吗？", "台灯下午给你")));
    }
}
