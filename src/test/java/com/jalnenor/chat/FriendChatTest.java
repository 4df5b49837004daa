/*
 * Tests the friend chat screen, reached as a user would reach it: a fresh logged-in process, with
 * MessageService run by hand because Robolectric only records it, and then the walk from the main
 * tab to the friend's page. A Friend signed in before each test sends messages in the friend-chat
 * form and collects what the app sends. Messages stored by MessageDao between the two numbers are
 * checked alongside the list on screen, the toasts and the notifications. Resends go through the
 * long-press menu and wait for the chat login, because the first send is the one that starts it.
 */
package com.jalnenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.message.Message;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.im.MessageActivity;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.MineMessage;
import com.jalnenor.util.xmpp.XmppTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The friend chat (MessageActivity, from a friend's page): messages both ways through the chat server and
 * MessageService, resending, pictures (crop preview, upload, full screen), and a message arriving elsewhere.
 * The app signs in to the chat server on the first send, which therefore fails ("正在登录中") and is resent.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Rule
    public AppDriver.ChatServer chatServer = new AppDriver.ChatServer();

    private Friend friend;

    @Before
    public void online() {
        // This number is the friend whose page friendChat opens, so messages from that screen
        // arrive here.
        friend = Friend.online("13912340002");
    }

    @After
    public void offline() {
        friend.close();
    }

    /**
     * The controller is returned rather than only the activity, so a test can pause, stop and
     * destroy the screen.
     */
    private ActivityController<MessageActivity> openChat() {
        MainTabActivity main = ChatDriver.startLoggedIn("13812340001", "135790");
        ChatDriver.runStartedServices();
        return ChatDriver.friendChat(main);
    }

    private List<Message> stored(Activity chat) {
        // Messages between the user and the friend, in order: index 0 is the first one sent.
        return MessageDao.findMessages(chat, "13812340001", "13912340002");
    }

    /** Long-press on a row, 重发消息, 确定: the friend gets the message. */
    private org.jivesoftware.smack.packet.Message resend(Activity chat, View bubble) {
        // The first send is what starts the login, so the test waits for it here; otherwise the
        // resend could hit the same not-logged-in state.
        AppDriver.until(XmppTool::isLoggedIn);
        bubble.performLongClick();
        AppDriver.settle();
        AppDriver.tap(chat, "重发消息");
        AppDriver.tap(chat, "确定");
        // next() blocks until the friend has received one more message than it has taken.
        return friend.next();
    }

    /**
     * A text of three spaces is refused as empty and nothing is stored. The real first send fails
     * while the login is under way (state 1, icon visible). After a resend, the friend gets the
     * content, the sender's phone and name, and isPic false; the row goes to state 0 and the icon
     * disappears.
     */
    @Test
    public void aFailedFirstMessageIsResentAndTheFriendsReplyArrives() {
        MessageActivity chat = openChat().get();
        assertTrue(AppDriver.texts(chat).contains("苏晓雨"));
        ChatDriver.send(chat, "   ");
        assertEquals("发送消息不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(chat).isEmpty());

        ChatDriver.send(chat, "你好，台灯还在吗？");
        assertEquals("正在登录中", ShadowToast.getTextOfLatestToast());
        View bubble = ChatDriver.bubble(chat, "你好，台灯还在吗？");
        assertEquals(View.VISIBLE, ChatDriver.sendState(bubble).getVisibility());
        assertEquals(1, stored(chat).get(0).getSendState());

        org.jivesoftware.smack.packet.Message got = resend(chat, bubble);
        assertEquals("你好，台灯还在吗？", got.getProperty("sendMessageContent"));
        assertEquals("13812340001", got.getProperty("friendPhoneNumber"));
        assertEquals("林小舟", got.getProperty("friendName"));
        assertEquals(Boolean.FALSE, got.getProperty("isPic"));
        // The row is polled, because friend.next() returning does not show that the app has
        // already updated its stored state.
        AppDriver.until(() -> stored(chat).get(0).getSendState() == 0);
        AppDriver.settle();
        assertEquals(View.GONE, ChatDriver.sendState(ChatDriver.bubble(chat, "你好，台灯还在吗？")).getVisibility());

        friend.sendFriendMessage("13812340001", "1002", "苏晓雨", "还在，下午来拿吧", false);
        AppDriver.until(() -> AppDriver.texts(chat).contains("还在，下午来拿吧"));
        Message reply = stored(chat).get(1);
        assertEquals("还在，下午来拿吧", reply.getFriendMessageContent());
        assertFalse(reply.isSend());
        // Size minus one equals 1, so two rows are stored: the resend updated row 0 instead of
        // adding a new row.
        assertEquals(1, stored(chat).size() - 1);
    }

    /**
     * The cropped photo is uploaded, and its URL is stored as the message content, marked as a
     * picture. A resend carries that URL with isPic true. 保存图片 writes the file, a tap opens the
     * full-screen viewer, and once the bitmap has loaded a long press there offers saving.
     */
    @Test
    public void aPhotoIsCroppedUploadedSentAndShownFullScreen() {
        MessageActivity chat = openChat().get();
        ChatDriver.takePhoto(chat);
        assertEquals("发送图片成功", ShadowToast.getTextOfLatestToast());
        JsonObject upload = standIn.server.rows("uploads").get(0).getAsJsonObject();
        assertEquals("Upload|1001|chat", upload.get("NAME").getAsString());
        String url = upload.get("URL").getAsString();
        assertEquals(url, stored(chat).get(0).getMyMessageContent());
        assertTrue(stored(chat).get(0).isPic());

        View bubble = ((View) chat.findViewById(R.id.chat_img).getParent());
        org.jivesoftware.smack.packet.Message got = resend(chat, bubble);
        assertEquals(url, got.getProperty("sendMessageContent"));
        assertEquals(Boolean.TRUE, got.getProperty("isPic"));

        bubble.performLongClick();
        AppDriver.settle();
        AppDriver.tap(chat, "保存图片");
        AppDriver.tap(chat, "确定");
        AppDriver.until(() -> "图片保存到sdcard/mzone/pic目录下".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named by the URL's last segment; for example, a URL ending in /x/p.jpg
        // gives the picture directory plus p.jpg.
        assertTrue(new File(ImageCacheConfig.getPictureDir() + url.substring(url.lastIndexOf('/') + 1)).length() > 0);

        ChatDriver.forgetStarted();
        AppDriver.tap(bubble);
        Activity big = AppDriver.next(chat);
        assertEquals(ChatBigImageActivity.class, big.getClass());
        assertEquals(url, big.getIntent().getStringExtra("picUrl"));
        ImageView image = big.findViewById(R.id.big_img);
        // The image loads asynchronously, so the long press is only made after a bitmap is
        // showing.
        AppDriver.until(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performLongClick();
        assertTrue(AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("保存图片到手机"));
    }

    /**
     * With the media store returning nothing, a picked content URI produces the 图片没找到 toast and no
     * crop screen.
     */
    @Test
    public void anAlbumPhotoTheMediaStoreDoesNotFindIsToldAndNotCropped() {
        AppDriver.mediaStoreFindsNothing();
        MessageActivity chat = openChat().get();
        AppDriver.tap(chat.findViewById(R.id.select_photo_img));
        AppDriver.tap(chat, "从相册选择");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick activity is dropped before the result is delivered, so the assertNull below
        // checks only activities that the result started.
        ChatDriver.forgetStarted();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/77")));
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void theMenuCopiesAMessageAndDeletesIt() {
        MessageActivity chat = openChat().get();
        // This first send fails during login but is still listed and stored, which is enough for
        // the copy and delete menu.
        ChatDriver.send(chat, "你好，台灯还在吗？");
        ChatDriver.bubble(chat, "你好，台灯还在吗？").performLongClick();
        AppDriver.settle();
        AppDriver.tap(chat, "复制消息");
        AppDriver.tap(chat, "确定");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，台灯还在吗？", String.valueOf(clipboard.getText()));

        ChatDriver.bubble(chat, "你好，台灯还在吗？").performLongClick();
        AppDriver.settle();
        AppDriver.tap(chat, "删除消息");
        AppDriver.tap(chat, "确定");
        assertFalse(AppDriver.texts(chat).contains("你好，台灯还在吗？"));
        // Deletion removes the message both from the list and from the MessageDao store.
        assertTrue(stored(chat).isEmpty());
    }

    /**
     * A message arriving after the chat screen is destroyed shows a notification with the 新消息
     * ticker. Tapping it opens MineMessage with the friend and the text, and the friend's row
     * there opens the conversation with both the sent message and the received one.
     */
    @Test
    public void aMessageArrivingElsewhereIsNotifiedAndOpensTheConversation() {
        ActivityController<MessageActivity> chat = openChat();
        ChatDriver.send(chat.get(), "你好，台灯还在吗？");
        // The earlier send starts the login; waiting for it ensures the app can still receive
        // after the screen closes.
        AppDriver.until(XmppTool::isLoggedIn);
        chat.get().finish();
        // The full lifecycle runs down to destroy, so no chat screen is open when the friend's
        // message arrives.
        chat.pause().stop().destroy();

        friend.sendFriendMessage("13812340001", "1002", "苏晓雨", "在吗？台灯下午给你", false);
        AppDriver.until(() -> !ChatDriver.notifications().isEmpty());
        Notification n = ChatDriver.notifications().get(0);
        assertEquals("苏晓雨发来新消息", String.valueOf(n.tickerText));
        Activity mine = ChatDriver.tapNotification(n);
        assertEquals(MineMessage.class, mine.getClass());
        assertTrue(AppDriver.texts(mine).containsAll(List.of("苏晓雨", "在吗？台灯下午给你")));

        ChatDriver.forgetStarted();
        AppDriver.tap(mine, "苏晓雨");
        Activity again = AppDriver.next(mine);
        assertTrue(AppDriver.texts(again).containsAll(List.of("你好，台灯还在吗？", "在吗？台灯下午给你")));
    }
}
