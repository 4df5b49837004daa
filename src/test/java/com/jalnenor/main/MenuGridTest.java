/*
 * Taps menu grid entries as a visitor or a logged-in user and checks what each one starts. opens()
 * wraps the drain, tap and read steps and returns the short class name of the started activity, or
 * null when the tap started none, so gated entries and the card entry, which switches tab instead,
 * both read as null. The last test shows the grid's entries change across starts: the bus-ticket
 * entry appears only on a second logged-in start after the custom-menu screen was visited.
 */
package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home page's menu grid (job 3). */
@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * screen() turns a missing intent into null, so an entry that starts nothing yields null
     * instead of throwing.
     */
    private static String opens(MainTabActivity main, String entry) {
        Home.forgetStarted();
        AppDriver.tap(main, entry);
        return Home.screen(Home.started());
    }

    @Test
    public void aVisitorIsAskedToLogInForGatedEntriesAndOpensTheOthers() {
        MainTabActivity main = Home.startAsVisitor();
        List<String> texts = AppDriver.texts(main);
        // A visitor's grid has neither the custom-menu entry nor the bus-ticket entry.
        assertFalse(texts.contains("换一换"));
        assertFalse(texts.contains("汽车票"));
        for (String gated : List.of("一卡通", "课程表", "校园新闻", "移动生活", "校园应用")) {
            assertNull(gated, opens(main, gated));
            // Each gated entry starts no activity and shows the visitor dialog; the entry name is
            // the assertion message, so a failure names the entry.
            assertTrue(gated, AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("您当前为游客身份，登录后才能使用该功能"));
            // The dialog is dismissed so every iteration starts with none showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the gated taps changed the tab.
        assertEquals(0, MainTabActivity.tabHost.getCurrentTab());
        assertEquals(".ui.findoldgoods.FindOldGoodsMainActivity", opens(main, "淘二手"));
        assertEquals(".ui.business.BussinessMainActivity", opens(main, "周边商家"));

        Home.forgetStarted();
        AppDriver.tap(main, "掌上娱乐");
        Intent web = Home.started();
        assertEquals(".ui.webview.MyWebView", Home.screen(web));
        assertEquals("http://203.0.113.10:8080/page/entertain.html", web.getStringExtra("url"));
        assertEquals("掌上娱乐", web.getStringExtra("title"));
    }

    @Test
    public void aLoggedInUsersEntriesOpenTheirModules() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        Home.waitFor(main, "512.00");
        assertEquals(".ui.timetable.TimetableMainActivity", opens(main, "课程表"));
        assertEquals(".ui.newstory.SchoolNewsActivity", opens(main, "校园新闻"));
        assertEquals(".ui.campusbbs.BBSMainActivity", opens(main, "校园论坛"));
        assertEquals(".ui.groupbuy.GroupBuyListActivity", opens(main, "团购"));
        assertEquals(".ui.school.SchoolActivity", opens(main, "校园应用"));
        assertEquals(".ui.hotsell.HotSellMainActivity", opens(main, "当月热销"));
        assertEquals(".ui.businesscustom.BusinessCustomActivity", opens(main, "换一换"));

        Home.forgetStarted();
        AppDriver.tap(main, "移动生活");
        Intent life = Home.started();
        assertEquals(".ui.rechanger.MobileLifeActivity", Home.screen(life));
        assertEquals(1024f, life.getFloatExtra("total", 0), 0.001);
        assertEquals(512f, life.getFloatExtra("uesd", 0), 0.001);

        // For a logged-in user the card entry starts no activity; it switches to tab 1.
        assertNull(opens(main, "一卡通"));
        assertEquals(1, MainTabActivity.tabHost.getCurrentTab());
    }

    @Test
    public void busTicketsShowOnlyForAUserWhoCustomisedTheMenuOnceTheServerOffersThemAsNew() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        assertFalse(AppDriver.texts(main).contains("汽车票"));
        Home.forgetStarted();
        AppDriver.tap(main, "换一换");
        Intent custom = Home.started();
        Activity screen = AppDriver.open(custom);
        AppDriver.tap(screen.findViewById(com.jalnenor.R.id.back));
        // The result code the back button left on the custom screen is handed to main's result
        // handler by hand, with no data.
        shadowOf(main).receiveResult(custom, shadowOf(screen).getResultCode(), null);
        Home.waitFor(main, "换一换", "掌上娱乐");
        // Coming back alone does not add the entry; it appears only on the next start.
        assertFalse(AppDriver.texts(main).contains("汽车票"));

        MainTabActivity again = Home.startLoggedIn("13812340001", "135790");
        Home.waitFor(again, "汽车票");
        assertEquals(".ui.bustickets.BusTicketsActivity", opens(again, "汽车票"));
    }
}
