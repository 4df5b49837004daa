/*
 * Drives the monthly offers screen as a user would, against the server held by the StandIn rule.
 * The first test runs as a guest: it checks the default offer list, a category tab, opening one
 * offer into a web page, marking that offer read in shared preferences, and the login prompt on
 * joined offers. The second logs in and covers the joined list's expandable rows, leaving for the
 * mall page, and reopening the screen. The third opens the share screen directly with extras and
 * taps its WeChat button.
 */
package com.jalnenor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.hotsell.HotSellMainActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.hotsell.WeiBoShareNewActivity;
import com.jalnenor.ui.webview.MallWebView;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7: this month's offers by category, the user's joined offers, the mall's offers; job 8: WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class HotSellTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StandIn.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void offersShowByCategoryAndAnOpenedOfferIsMarkedRead() {
        Activity hot = GoodsDriver.openMenu(AppDriver.startToMain(), "当月热销");
        assertTrue(hot instanceof HotSellMainActivity);
        // Waits for the offers to arrive before any text check, since reading the screen right
        // after opening it would see it before the list loads.
        AppDriver.until(() -> AppDriver.texts(hot).contains("充 100 送 50 话费"));
        assertTrue(AppDriver.texts(hot).containsAll(List.of("热门活动", "流量优惠", "充值优惠", "更多优惠", "校园流量包 10 元 1G")));
        // The first view shows only part of the offers: this item of the "流量优惠" tab is absent
        // until that tab is chosen.
        assertFalse(AppDriver.texts(hot).contains("夜间流量 5 元包 2G"));

        AppDriver.tap(hot, "流量优惠");
        assertTrue(AppDriver.texts(hot).containsAll(List.of("校园流量包 10 元 1G", "夜间流量 5 元包 2G", "4G 流量半年包 8 折")));
        // Choosing a tab replaces the list rather than adding to it, so an offer from another
        // category drops out.
        assertFalse(AppDriver.texts(hot).contains("充 100 送 50 话费"));

        AppDriver.tap(hot, "夜间流量 5 元包 2G");
        // The tap starts a new activity, so the intent is read from the queue of started intents;
        // its "url" extra carries the offer id F103 as a query parameter.
        Intent page = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/mzone_app_new/service.do?key=favorablePage&id=F103", page.getStringExtra("url"));
        // Opening an offer stores its id with the suffix "_city" in the "month_hot_readed"
        // preferences, which is what marks it read.
        assertTrue(hot.getSharedPreferences("month_hot_readed", Context.MODE_PRIVATE).contains("F103_city"));

        // joined offers need a logged-in user
        AppDriver.tap(hot, "我参与的");
        // A guest gets the login prompt instead of the list, and the server's call log shows the
        // list was never requested.
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        assertFalse(standIn.server.calls().contains("favorableActivity"));
    }

    @Test
    public void joinedOffersAndTheMallPageForALoggedInUser() {
        // Logs in with an account known to the server, so the joined-offers tab loads a list
        // instead of the guest prompt.
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        Activity hot = GoodsDriver.openMenu(main, "当月热销");
        AppDriver.until(() -> AppDriver.texts(hot).contains("充 100 送 50 话费"));

        AppDriver.tap(hot, "我参与的");
        AppDriver.until(() -> hot.findViewById(R.id.privilege_my_join).isShown());
        assertTrue(AppDriver.texts(hot.findViewById(R.id.myjoin_listview)).contains("校园流量包 10 元 1G"));
        // a closed row, scrolled away and reused for the next offer, shows that offer open
        ListView joined = hot.findViewById(R.id.myjoin_listview);
        View row = joined.getChildAt(0);
        AppDriver.tap(row.findViewById(R.id.indicator));
        assertEquals(View.GONE, row.findViewById(R.id.rl_content).getVisibility());
        // Calls getView directly with the collapsed row as convertView, as a ListView does when it
        // recycles a row for position 1; the test expects the collapsed state of position 0 not to
        // carry over to the reused view.
        View reused = joined.getAdapter().getView(1, row, joined);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.rl_content).getVisibility());
        AppDriver.tap(reused.findViewById(R.id.indicator));
        assertEquals(View.GONE, reused.findViewById(R.id.rl_content).getVisibility());

        AppDriver.tap(hot, "商城专属");
        Activity mall = AppDriver.next(hot);
        assertTrue(mall instanceof MallWebView);
        assertEquals("http://203.0.113.10:8080/mzone_app_new/service.do?key=mallPage&type=1", mall.getIntent().getStringExtra("url"));
        // Leaving for the mall page finishes the offers screen, so the next visit builds a fresh
        // one.
        assertTrue(hot.isFinishing());

        // opened again, the screen starts on all offers and opens no mall page
        Activity again = GoodsDriver.openMenu(main, "当月热销");
        AppDriver.until(() -> AppDriver.texts(again).contains("充 100 送 50 话费"));
        // Nothing is started on reopening, so the choice of the mall page is not carried into the
        // new screen.
        assertNull(GoodsDriver.started());
    }

    @Test
    public void weChatShareShowsThePageTextAndReportsWeChatMissing() {
        // Builds the share intent by hand with the two extras the share screen reads, instead of
        // reaching it through the offers screen.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), WeiBoShareNewActivity.class)
                .putExtra("share_content", "校园流量包 10 元 1G，快来参加吧！http://203.0.113.10:8080/p/F101")
                .putExtra("weixin_link", "http://203.0.113.10:8080/p/F101");
        Activity a = AppDriver.open(share);
        // The test expects a text equal to "share_content" with its trailing link removed.
        assertTrue(AppDriver.texts(a).contains("校园流量包 10 元 1G，快来参加吧！"));
        AppDriver.tap(a.findViewById(R.id.share_weixin));
        // Under Robolectric no WeChat client is installed, so the tap ends in the toast asking to
        // install one.
        assertEquals("请安装微信客户端!", ShadowToast.getTextOfLatestToast());
    }
}
