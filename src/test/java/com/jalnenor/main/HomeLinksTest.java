/*
 * Taps the home page's notice bar, banner, promotion slot and floor entries and checks the intent
 * each tap starts or the dialog it shows instead. Every check follows the same order:
 * forgetStarted drains earlier intents, one tap is sent, then started() returns the intent that
 * tap produced or null. Notice read state is read back through NoticeMsgDao before and after a
 * tap, so the test sees the flag the tap stored.
 */
package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notices (job 5); banners, promotions and floors (job 6). */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aTappedNoticeIsMarkedReadAndOpensItsPageOrItsText() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        ViewFlipper notices = (ViewFlipper) main.findViewById(R.id.noticebar);
        // A logged-in user's flipper holds four notices; the visitor test below sees two.
        assertEquals(4, notices.getChildCount());
        // The read flag is the string "0" before the tap and "1" after it, here for notice id "1".
        assertEquals("0", NoticeMsgDao.findNotice(main, "1").getIsRead());
        Home.forgetStarted();
        // Only the flipper's current child, the first notice, is tapped; it has a page, so the web
        // view opens with its URL.
        AppDriver.tap(main, "图书馆国庆节开放时间调整");
        Intent web = Home.started();
        assertEquals(".ui.webview.MyWebView", Home.screen(web));
        assertEquals("http://203.0.113.10:8080/page/library_notice.html", web.getStringExtra("url"));
        assertEquals("1", NoticeMsgDao.findNotice(main, "1").getIsRead());

        // The notice bar turns to the next notice after a while (its timer needs a visible window,
        // which Robolectric's windows never report: turn it as the timer does).
        notices.showNext();
        // The second notice has no page, so its title and content go to the message detail screen
        // as extras instead.
        AppDriver.tap(main, "校园一卡通系统维护通知");
        Intent detail = Home.started();
        assertEquals(".ui.messages.MessageDetailActivity", Home.screen(detail));
        assertEquals("校园一卡通系统维护通知", detail.getStringExtra("msgTitle"));
        assertTrue(detail.getStringExtra("msgContent").startsWith("一卡通系统将于本周六凌晨0点"));
        // Its read flag is set as well, whichever screen the tap opened.
        assertEquals("1", NoticeMsgDao.findNotice(main, "2").getIsRead());
    }

    @Test
    public void aVisitorSeesThePublicNoticesAndHisBannerAndPromotionsOpenButFloorsAskToLogIn() {
        MainTabActivity main = Home.startAsVisitor();
        // a visitor's notice bar holds only the public notices (type "1")
        assertEquals(2, ((ViewFlipper) main.findViewById(R.id.noticebar)).getChildCount());
        // Three pages for a visitor: no gauge page sits in front of the server's banners, so the
        // middle tap hits the first banner.
        assertEquals(3, Home.banner(main).getAdapter().getCount());
        Home.forgetStarted();
        Home.tapBanner(main);
        Intent web = Home.started();
        assertEquals("http://203.0.113.10:8080/page/welcome.html", web.getStringExtra("url"));
        assertEquals("新生入学季", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("isShare", false));

        // The second promotion slot is tapped by id; its intent carries the ad id as a string
        // extra next to url and title.
        AppDriver.tap(main.findViewById(R.id.two_layout));
        web = Home.started();
        assertEquals("http://203.0.113.10:8080/page/recharge.html", web.getStringExtra("url"));
        assertEquals("话费充值", web.getStringExtra("title"));
        assertEquals("12", web.getStringExtra("adId"));

        AppDriver.tap(main, "校园超市");
        // A floor entry starts nothing for a visitor: no intent, a login dialog instead.
        assertNull(Home.started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoggedInUsersFloorsAndGaugeHelpOpenTheirPages() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        Home.forgetStarted();
        AppDriver.tap(main, "校园超市");
        Intent web = Home.started();
        assertEquals("http://203.0.113.10:8080/page/market.html", web.getStringExtra("url"));
        assertEquals("校园超市", web.getStringExtra("title"));

        // The floor's more link opens the floor's own page, titled with the floor's heading.
        View more = AppDriver.find(main, "更多");
        AppDriver.tap(more);
        web = Home.started();
        assertEquals("http://203.0.113.10:8080/page/shopping.html", web.getStringExtra("url"));
        assertEquals("逛一逛", web.getStringExtra("title"));

        AppDriver.tap(main, "4G换卡");
        assertEquals("http://203.0.113.10:8080/page/4g_card.html", Home.started().getStringExtra("url"));

        // the help corner of the data-usage gauge
        Home.tapBannerAt(main, 30, 30);
        // A tap at 30, 30 px, near the gauge page's top-left corner, hits its help area and opens
        // the help page rather than what a tap in the middle opens.
        assertEquals("帮助", Home.started().getStringExtra("title"));
    }
}
