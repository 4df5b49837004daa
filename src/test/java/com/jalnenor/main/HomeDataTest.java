package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home page's data (job 2) and the rules of its data-usage gauge. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for every test, so server.calls() below
     * holds only that test's requests.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aLoggedInChinaMobileUserSeesTheHomeDataAndHisDataUsage() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        // startLoggedIn waits only for the grid; the gauge's figure comes with a later reply, so
        // it is awaited before texts is read once for all the checks.
        Home.waitFor(main, "512.00");
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.contains("欢迎你，林小舟！"));
        // the gauge: 1 GB this month, 512 MB used; per network 100/200/212 MB; 1.6 GB of special data
        assertTrue(texts.containsAll(List.of("本月剩余：", "100", "200", "212", "1.60")));
        // the flow gauge, then the three banners
        assertEquals(4, Home.banner(main).getAdapter().getCount());
        assertTrue(texts.contains("图书馆国庆节开放时间调整"));
        assertTrue(texts.containsAll(List.of("逛一逛", "精彩推荐", "4G校园", "校园超市", "流量日包", "4G换卡")));
        assertTrue(texts.containsAll(List.of("一卡通", "课程表", "掌上娱乐", "当月热销", "换一换")));
        // containsAll ignores the order of the requests and any extra calls; only their presence
        // is checked.
        assertTrue(standIn.server.calls().containsAll(List.of("Login", "banner", "homeProm", "flowList", "adviceList",
                "gridConfig", "gridConfigSpecial", "QueryFlow")));
    }

    @Test
    public void anotherOperatorsNumberGetsNoDataUsageAndItsGaugeOpensThe4gPage() {
        MainTabActivity main = Home.startLoggedIn("18912340003", "112358");
        assertTrue(AppDriver.texts(main).contains("欢迎你，王一凡！"));
        // For this number no data-usage query is made, yet the gauge still takes the banner's
        // first page, and tapping its middle opens the 4G web page.
        assertFalse(standIn.server.calls().contains("QueryFlow"));
        // The login and home screens already started activities; draining them makes started()
        // return the banner tap's intent.
        Home.forgetStarted();
        Home.tapBanner(main);
        Intent web = Home.started();
        assertEquals("com.jalnenor.ui.webview.MyWebView", web.getComponent().getClassName());
        assertEquals("4G专区", web.getStringExtra("title"));
    }

    @Test
    public void aChinaMobileNumberTheServerHasNoDataForGetsTheNetworkMessage() {
        Home.startLoggedIn("13812340004", "100004");
        // Two waits in order: first the query must have been sent, then the failure toast must
        // have been shown, because the reply is handled on another thread.
        AppDriver.until(() -> standIn.server.calls().contains("QueryFlow"));
        AppDriver.until(() -> "貌似网络有点不好，检查一下吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggingInFromTheHeaderTurnsTheHomePageToTheUsersOnReturn() {
        MainTabActivity main = Home.startAsVisitor();
        Home.forgetStarted();
        AppDriver.tap(main, "亲爱的童鞋，请点击登录哦!");
        Intent toLogin = Home.started();
        // The lifecycle is driven by hand: main is paused and stopped while the login screen is in
        // front, as a real switch to another activity would do.
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(main);
        screens.callActivityOnStop(main);
        Activity login = AppDriver.open(toLogin);
        ((EditText) login.findViewById(R.id.index_mobile)).setText("13812340001");
        ((EditText) login.findViewById(R.id.index_pwd)).setText("135790");
        login.findViewById(R.id.index_login_btn).performClick();
        AppDriver.until(login::isFinishing);

        // Restart, start, resume is the real return order; the home page turns to the logged-in
        // user's from these callbacks, and waitFor observes the result.
        screens.callActivityOnRestart(main);
        screens.callActivityOnStart(main);
        screens.callActivityOnResume(main);
        Home.waitFor(main, "欢迎你，林小舟！", "512.00", "换一换");
        // Four pages now: the gauge put in front of the three server banners.
        assertEquals(4, Home.banner(main).getAdapter().getCount());
    }
}
