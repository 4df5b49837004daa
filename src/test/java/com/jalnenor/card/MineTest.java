/*
 * Drives the 我的 tab and the screens its rows open, against the server the rule provides and the
 * local message store. mine logs in and switches to the tab. row taps a row, checks which activity
 * the started intent targets, and opens it. find looks up a server row by one field. Several tests
 * change server rows or stored messages before opening a screen, then check both the shown texts
 * and the rows afterwards. Some replay activity lifecycle calls through Instrumentation to see
 * what a screen shows when the user comes back.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.findoldgoods.TransferDetialMsgActivity;
import com.jalnenor.ui.im.MessageActivity;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.mine.MineAttention;
import com.jalnenor.ui.mine.MineCollectActivity;
import com.jalnenor.ui.mine.MineMessage;
import com.jalnenor.ui.mine.MineMessageSearchActivity;
import com.jalnenor.ui.mine.MinePublishActivity;
import com.jalnenor.ui.mine.MineTicketActivity;
import com.jalnenor.ui.mine.UserUpdateActivity;
import com.jalnenor.ui.webview.MyWebView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** The 我的 tab: the user's header, background, profile and the rows leading to the user's own pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Server rows read or changed in these tests belong to this rule's server.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private MainTabActivity mine() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        CardDriver.tab(main, "我的");
        return main;
    }

    /**
     * Returns the activity named by the intent, so later taps reach the new screen rather than
     * main.
     */
    private Activity row(MainTabActivity main, String row, Class<?> screen) {
        AppDriver.tap(main, row);
        Intent next = AppDriver.nextIntent();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /**
     * Returns the first row whose field, read as a string, equals value, or null when no row
     * matches. Every row scanned must have the field, since a missing member makes get return null
     * and getAsString then fails.
     */
    private static JsonObject find(Iterable<JsonElement> rows, String field, String value) {
        for (JsonElement e : rows) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void myTicketsListTheBusTicketsBoughtWithTheNumber() {
        MainTabActivity main = mine();
        assertTrue(AppDriver.texts(main).containsAll(List.of("林小舟", "江宁示范大学", "我的票券")));
        Activity tickets = row(main, "我的票券", MineTicketActivity.class);
        // Waits for the ticket's pickup number, then checks the stations, date and price of the
        // tickets bought with this number.
        AppDriver.until(() -> AppDriver.texts(tickets).contains("取票号：T160501001"));
        assertTrue(AppDriver.texts(tickets).containsAll(List.of("南京汽车客运站", "苏州北广场", "日期：2016-05-10", "票价：91.0", "扬州西站")));
    }

    @Test
    public void myFollowsListTheHallsAndUnfollowOne() {
        MainTabActivity main = mine();
        Activity follows = row(main, "我的关注", MineAttention.class);
        AppDriver.until(() -> AppDriver.texts(follows).contains("江宁示范大学校园营业厅"));
        // The follow count is read only after the list has loaded, so after one cancel it must be
        // exactly one lower.
        int before = standIn.server.rows("forum_follows").size();
        ListView list = follows.findViewById(R.id.listview);
        // The first row's title is kept, so the test can check that this row, and not another,
        // disappears.
        String title = AppDriver.texts(list.getChildAt(0)).get(0);
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.cancel));
        assertTrue(AppDriver.dialogTexts().contains("您确认取消关注吗？"));
        // Cancelling needs confirmation in a dialog. The success toast comes after the server
        // reply, which is why the test waits for it.
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.btn_ok));
        AppDriver.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppDriver.texts(follows).contains(title));
        assertEquals(before - 1, standIn.server.rows("forum_follows").size());
    }

    @Test
    public void myPublicationsAndCollectionsListTheUsersGoods() {
        MainTabActivity main = mine();
        Activity published = publishedWithTheSecondPageLoaded(main);
        // There are eleven rows: the ten of the first page plus the added oldest publication from
        // the second page.
        assertEquals(11, ((ListView) published.findViewById(R.id.listview)).getAdapter().getCount());
        AppDriver.tap(published, "九成新小米手机 4G 全网通");
        Intent detail = AppDriver.nextIntent();
        assertEquals(TransferDetialMsgActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the publication's id, 8101, and a delete extra with the value
        // "111".
        assertEquals("8101", detail.getStringExtra("id"));
        assertEquals("111", detail.getStringExtra("delete"));

        Activity collected = row(main, "我的收藏", MineCollectActivity.class);
        AppDriver.until(() -> AppDriver.texts(collected).contains("闲置台灯"));
        // The user's own publication does not appear among the collected items.
        assertFalse(AppDriver.texts(collected).contains("九成新小米手机 4G 全网通"));
    }

    @Test
    public void myPublicationsShowTheFirstPageAgainWhenTheUserComesBackAfterLoadingMore() {
        Activity published = publishedWithTheSecondPageLoaded(mine());
        // back from a publication's detail: the screen reloads its list
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(published);
        screens.callActivityOnResume(published);
        // The reload shows a loading dialog; the test waits for the dialog to go before it checks
        // the list.
        AppDriver.until(() -> !AppDriver.dialogTexts().contains("努力加载中..."));
        assertTrue(AppDriver.texts(published).toString(), AppDriver.texts(published).contains("九成新小米手机 4G 全网通"));
        // After the reload only the first page of ten is listed; the row that the footer loaded is
        // gone.
        assertEquals(10, ((ListView) published.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** 我的发布 with an eleventh, oldest publication, which comes with the second page (pages hold ten), loaded. */
    private Activity publishedWithTheSecondPageLoaded(MainTabActivity main) {
        // The new row is a deep copy of publication 801, so it has every field the list reads
        // while row 801 itself stays unchanged. It then gets its own ID, title and an older
        // ADDTIME.
        JsonObject old = find(standIn.server.rows("oldGoods"), "ID", "801").deepCopy();
        old.addProperty("ID", "899");
        old.addProperty("TITLE", "旧台灯");
        old.addProperty("ADDTIME", "2015-01-01 08:00:00");
        standIn.server.rows("oldGoods").add(old);

        Activity published = row(main, "我的发布", MinePublishActivity.class);
        AppDriver.until(() -> AppDriver.texts(published).contains("九成新小米手机 4G 全网通"));
        // The first page leaves out the oldest publication.
        assertFalse(AppDriver.texts(published).contains("旧台灯"));
        ((MinePublishActivity) published).onFooterRefresh(published.findViewById(R.id.refreshview));
        // The footer refresh is called directly to load the next page. The toast saying all data
        // is loaded marks that the load has finished.
        AppDriver.until(() -> "已加载完所有数据!".equals(ShadowToast.getTextOfLatestToast()));
        return published;
    }

    @Test
    public void aCollectedItemsOwnerOpensTheFriendPageWithTheirGoods() {
        MainTabActivity main = mine();
        Activity collected = row(main, "我的收藏", MineCollectActivity.class);
        AppDriver.until(() -> AppDriver.texts(collected).contains("闲置台灯"));
        // The collected item opens its detail screen; the photo there leads to the owner's friend
        // page.
        AppDriver.tap(collected, "闲置台灯");
        Activity detail = AppDriver.next(collected);
        AppDriver.until(() -> AppDriver.texts(detail).contains("闲置台灯"));
        AppDriver.tap(detail.findViewById(R.id.photo));
        Intent friend = AppDriver.nextIntent();
        assertEquals(FriendPageActivity.class.getName(), friend.getComponent().getClassName());
        // The owner of this collected item is user 1002.
        assertEquals("1002", friend.getStringExtra("userid"));
        Activity page = AppDriver.open(friend);
        AppDriver.until(() -> AppDriver.texts(page).contains("苏晓雨") && AppDriver.texts(page).contains("闲置台灯"));
        assertTrue(AppDriver.texts(page).contains("学校：姑苏示范学院"));
        // The friend page requests the user (QueryUser) and the user's goods (my_goods).
        assertTrue(standIn.server.calls().containsAll(List.of("QueryUser", "my_goods")));

        AppDriver.tap(page, "聊天");
        Intent chat = AppDriver.nextIntent();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the owner's phone number.
        assertEquals("13912340002", chat.getStringExtra("cphonenum"));
    }

    @Test
    public void myMessagesListTheConversationsFindThemByNicknameAndDeleteThem() {
        // Two conversations are stored: one for the logged-in number, and one for number
        // 13812340004 under the same friend name. The second must not appear in this user's list
        // or search.
        NewMessage received = new NewMessage();
        received.setMyPhoneNumber("13812340001");
        received.setFriendPhoneNumber("13912340002");
        received.setFriendId("1002");
        received.setFriendName("苏晓雨");
        received.setMessageContent("自行车还在吗？");
        received.setTime(new Date());
        MessageDao.saveOrUpdateNewMessage(RuntimeEnvironment.getApplication(), received, "13912340002");
        NewMessage anotherAccounts = new NewMessage();
        anotherAccounts.setMyPhoneNumber("13812340004");
        anotherAccounts.setFriendPhoneNumber("13912340009");
        anotherAccounts.setFriendName("苏晓雨");
        anotherAccounts.setMessageContent("台灯还在吗？");
        anotherAccounts.setTime(new Date());
        MessageDao.saveOrUpdateNewMessage(RuntimeEnvironment.getApplication(), anotherAccounts, "13912340009");

        MainTabActivity main = mine();
        Activity messages = row(main, "我的消息", MineMessage.class);
        assertTrue(AppDriver.texts(messages).containsAll(List.of("苏晓雨", "自行车还在吗？")));
        AppDriver.tap(messages, "苏晓雨");
        Intent chat = AppDriver.nextIntent();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("cxmppkey"));

        // The search matches part of the nickname and looks only at this user's conversations, so
        // the other number's message stays hidden.
        AppDriver.tap(messages, "搜索用户昵称");
        Activity search = AppDriver.next(messages);
        assertEquals(MineMessageSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.keyword)).setText("晓雨");
        AppDriver.settle();
        assertTrue(AppDriver.texts(search).contains("自行车还在吗？"));
        assertFalse(AppDriver.texts(search).contains("台灯还在吗？"));
        ((EditText) search.findViewById(R.id.keyword)).setText("王一凡");
        AppDriver.settle();
        assertFalse(AppDriver.texts(search).contains("自行车还在吗？"));

        ListView list = messages.findViewById(R.id.listview);
        // The first row's long-click listener is called directly. Confirming deletes the
        // conversation from both the list and the store.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.btn_ok));
        assertFalse(AppDriver.texts(messages).contains("自行车还在吗？"));
        assertEquals(0, MessageDao.findNewMessages(messages, "13812340001").size());
    }

    @Test
    public void aMessageStoredWhileMyMessagesWasEmptyShowsWhenTheUserComesBack() {
        MainTabActivity main = mine();
        Activity messages = row(main, "我的消息", MineMessage.class);
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        // The list is empty when opened. The message is stored while the screen is stopped, so it
        // can only show if restart, start and resume reload the list.
        screens.callActivityOnPause(messages);
        screens.callActivityOnStop(messages);
        NewMessage received = new NewMessage();
        received.setMyPhoneNumber("13812340001");
        received.setFriendPhoneNumber("13912340002");
        received.setFriendId("1002");
        received.setFriendName("苏晓雨");
        received.setMessageContent("自行车还在吗？");
        received.setTime(new Date());
        MessageDao.saveOrUpdateNewMessage(RuntimeEnvironment.getApplication(), received, "13912340002");

        screens.callActivityOnRestart(messages);
        screens.callActivityOnStart(messages);
        screens.callActivityOnResume(messages);
        AppDriver.settle();
        assertTrue(AppDriver.texts(messages).toString(), AppDriver.texts(messages).containsAll(List.of("苏晓雨", "自行车还在吗？")));
    }

    @Test
    public void theBackgroundPickerKeepsTheChosenBackground() {
        MainTabActivity main = mine();
        // The picker first marks bg_chose1 as the current choice. Choosing bg3 closes the dialog
        // and saves its drawable id under key id in bgimg. On the next opening the mark is on bg3
        // and not on bg1.
        AppDriver.tap(main, "点击此处更换背景");
        assertEquals(View.VISIBLE, CardDriver.dialog().findViewById(R.id.bg_chose1).getVisibility());
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.bg3));
        assertFalse(CardDriver.dialog().isShowing());
        // Mode 0 is MODE_PRIVATE; getInt returns 0 when the key is missing.
        assertEquals(R.drawable.default_bg3, main.getSharedPreferences("bgimg", 0).getInt("id", 0));
        AppDriver.tap(main, "点击此处更换背景");
        assertEquals(View.VISIBLE, CardDriver.dialog().findViewById(R.id.bg_chose3).getVisibility());
        assertFalse(CardDriver.dialog().findViewById(R.id.bg_chose1).isShown());
    }

    @Test
    public void editingTheProfileUpdatesTheUserAndTheHeader() {
        MainTabActivity main = mine();
        AppDriver.tap(main.findViewById(R.id.mine_edit));
        Intent edit = AppDriver.nextIntent();
        assertEquals(UserUpdateActivity.class.getName(), edit.getComponent().getClassName());
        Activity profile = AppDriver.open(edit);
        assertEquals("林小舟", ((EditText) profile.findViewById(R.id.nickname)).getText().toString());

        ((EditText) profile.findViewById(R.id.nickname)).setText("舟");
        AppDriver.tap(profile, "保存");
        assertEquals("昵称要在4-20位字符之间哦(^_^)", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.nickname)).setText("小舟!");
        AppDriver.tap(profile, "保存");
        assertEquals("昵称只能为汉字、字母、数字", ShadowToast.getTextOfLatestToast());

        ((EditText) profile.findViewById(R.id.nickname)).setText("林小舟舟");
        AppDriver.tap(profile, "性别：男");
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.girl));
        AppDriver.tap(profile, "保存");
        // The screen finishes once the update is sent. The user row then has the new name and sex,
        // and the same uid, 1001.
        AppDriver.until(profile::isFinishing);
        JsonObject user = find(standIn.server.rows("users"), "mphone", "13812340001");
        assertEquals("林小舟舟", user.get("username").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("1001", user.get("uid").getAsString());

        // Robolectric does not pass a finished activity's result back by itself, so receiveResult
        // delivers code 4097 to main. Main then reloads the header and the application's user.
        assertEquals(4097, shadowOf(profile).getResultCode());
        shadowOf(main).receiveResult(edit, 4097, null);
        AppDriver.until(() -> AppDriver.texts(main).contains("林小舟舟"));
        assertEquals("林小舟舟", ((BaseApplication) main.getApplication()).getUserMessage(main).getUserNick());
    }

    @Test
    public void aNewAvatarFromTheCameraIsCroppedAndUploadedWithTheProfile() {
        MainTabActivity main = mine();
        AppDriver.tap(main.findViewById(R.id.mine_edit));
        Activity profile = AppDriver.next(main);
        AppDriver.tap(profile.findViewById(R.id.pic));
        AppDriver.tap(profile, "拍照");
        Intent camera = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is asked to write its picture to a content URI; the crop intent must then
        // work on that same URI.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(output, crop.getData());
        // The crop result carries a 200 by 200 bitmap in its data extra, which becomes the new
        // avatar.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        AppDriver.tap(profile, "保存");
        AppDriver.until(profile::isFinishing);
        assertEquals(4097, shadowOf(profile).getResultCode());
        // Saving sends the profile (AddUser) and the image (imageupload). The upload row's NAME
        // joins Upload, the uid 1001 and upload_avatar with bars.
        assertTrue(standIn.server.calls().containsAll(List.of("AddUser", "imageupload")));
        assertEquals("Upload|1001|upload_avatar", find(standIn.server.rows("uploads"), "NAME", "Upload|1001|upload_avatar").get("NAME").getAsString());
    }

    @Test
    public void aVisitorIsSentToLogin() {
        // Without a login, opening the tab and tapping one of its rows each start LoginActivity.
        MainTabActivity visitor = AppDriver.startToMain();
        CardDriver.tab(visitor, "我的");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        AppDriver.tap(visitor, "我的票券");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void otherCarriersNumbersGetThe4GPageInsteadOfTheCarrierRows() {
        MainTabActivity main = AppDriver.startLoggedIn("18912340003", "112358");
        CardDriver.tab(main, "我的");
        // For this account the 我的e币 row opens MyWebView, titled with the wap_4g_title string.
        AppDriver.tap(main, "我的e币");
        Intent web = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(main.getString(R.string.wap_4g_title), web.getStringExtra("title"));

    }
}
