/*
 * Drives the main tab shell and its top menu dialog. Tabs are switched through the static
 * MainTabActivity.tabHost, which Home.tapTab uses and every assertion reads, so the current tab
 * index (0 home, 1 card, 2 mine, 3 settings, as asserted here) is shared static state. The push
 * test builds a message, sends it as a broadcast, then opens the intent saved in the resulting
 * notification to see where a tap on it lands.
 */
package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.card.CardFragment;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.MineFragment;
import com.jalnenor.ui.settings.SettingsFragment;
import com.service.pushservice.PushMessageModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab shell (job 1) and the top menu dialog (job 4). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void tabsShowTheirPagesAndBackReturnsToTheHomeTab() {
        MainTabActivity main = Home.startAsVisitor();
        Home.tapTab(main, "一卡通");
        // Each tab's fragment is looked up by the tab's tag, the same name tapTab passes.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("一卡通") instanceof CardFragment);
        Home.tapTab(main, "我的");
        assertEquals(2, MainTabActivity.tabHost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("我的") instanceof MineFragment);
        Home.tapTab(main, "设置");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("设置") instanceof SettingsFragment);

        // Back on another tab goes home instead of leaving.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // settle runs the posted work so the switch back to the home tab has happened before it is
        // checked.
        AppDriver.settle();
        assertEquals(0, MainTabActivity.tabHost.getCurrentTab());

        // On the home tab the first Back only warns; a second one within two seconds would leave.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On the home tab Back only shows the toast and leaves the activity running, with the exit
        // flag set.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waits for the static exitPressed flag to clear on its own; that reset is what closes the
        // window for a second Back.
        AppDriver.until(() -> !exitArmed());
    }

    /**
     * Reads MainTabActivity's private static exitPressed field by reflection; getBoolean(null)
     * works only because the field is static, and a renamed or missing field turns into an
     * AssertionError.
     */
    private static boolean exitArmed() {
        try {
            java.lang.reflect.Field f = MainTabActivity.class.getDeclaredField("exitPressed");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPushOfType1OpensTheMainScreenOnTheCardTab() {
        // A logged-in session is started first; the activity it returns is not needed, since the
        // test checks the one the notification opens.
        Home.startLoggedIn("13812340001", "135790");
        Context app = RuntimeEnvironment.getApplication();
        PushMessageModel push = new PushMessageModel();
        push.setContentId("77");
        push.setContenttitle("一卡通消费提醒");
        push.setContent("您的一卡通今日消费 12.50 元");
        push.setPackageName(app.getPackageName());
        // The jump class is MainTabActivity's name with a Type1 suffix, which the test expects to
        // select the card tab.
        push.setJumpClientClass("com.jalnenor.ui.main.MainTabActivity.Type1");
        // setPackage limits the broadcast to this app; the model rides in the messages extra.
        app.sendBroadcast(new Intent("com.service.pushservice.messagesmzone").setPackage(app.getPackageName())
                .putExtra("messages", push));
        AppDriver.settle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, and its channel must exist in the manager.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));
        // The PendingIntent's saved intent is opened as a tap would; the activity it creates must
        // show tab 1 with the card fragment.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        MainTabActivity opened = (MainTabActivity) AppDriver.open(tapped);
        assertEquals(1, MainTabActivity.tabHost.getCurrentTab());
        assertTrue(opened.getSupportFragmentManager().findFragmentByTag("一卡通") instanceof CardFragment);
    }

    @Test
    public void topMenuOpensMineMessagesAndSettings() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        Home.forgetStarted();
        // rl_push_message opens the top menu dialog; ShadowDialog hands back the latest one.
        main.findViewById(com.jalnenor.R.id.rl_push_message).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The menu's mine item switches to tab 2.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(com.jalnenor.R.id.menu_mine));
        assertEquals(2, MainTabActivity.tabHost.getCurrentTab());

        // The home tab is selected again before the menu is reopened, so the next taps start from
        // the same page.
        Home.tapTab(main, "首页");
        main.findViewById(com.jalnenor.R.id.rl_push_message).performClick();
        // For a logged-in user the messages item opens the message type screen.
        AppDriver.tap(main, "消息");
        assertEquals("com.jalnenor.ui.messages.PushMessageTypeActivity", Home.started().getComponent().getClassName());

        // The mine-message view on the page opens the same screen as the menu item.
        AppDriver.tap(main.findViewById(com.jalnenor.R.id.rl_mine_message));
        assertEquals("com.jalnenor.ui.messages.PushMessageTypeActivity", Home.started().getComponent().getClassName());

        main.findViewById(com.jalnenor.R.id.rl_push_message).performClick();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(com.jalnenor.R.id.menu_settings));
        assertEquals(3, MainTabActivity.tabHost.getCurrentTab());
        // Picking a menu item also dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVisitorsTopMenuAsksToLogIn() {
        MainTabActivity main = Home.startAsVisitor();
        Home.forgetStarted();
        // For a visitor the messages item neither opens a screen nor changes the tab; it offers a
        // login prompt whose button starts LoginActivity.
        main.findViewById(com.jalnenor.R.id.rl_push_message).performClick();
        AppDriver.tap(main, "消息");
        assertEquals(0, MainTabActivity.tabHost.getCurrentTab());
        AppDriver.tap(main, "去登录");
        assertEquals("com.jalnenor.ui.login.LoginActivity", Home.started().getComponent().getClassName());
    }
}
