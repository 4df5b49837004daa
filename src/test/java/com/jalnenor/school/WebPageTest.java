/*
 * Robolectric tests that start the logged-in app, open in-app web pages from the main tab and
 * check the title, the URL loaded into the WebView, the navigation buttons, the share flow and the
 * mall page. Each test opens a menu entry by its label, and some also read the request names
 * recorded by standIn.server. The WebView is a Robolectric shadow, so its history and invocation
 * counts are read through shadowOf.
 */
package com.jalnenor.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.hotsell.HotSellMainActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The in-app web page (title, navigation, share) and the mall page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * JUnit applies this rule around each test; its server field holds the recorded calls and
     * stored rows that the assertions read.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aMenuPageOpensWithItsTitleAndTheUsersLoginParametersAndNavigates() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity page = SchoolDriver.openMenu(main, "掌上娱乐");
        WebView web = page.findViewById(R.id.webview);
        assertEquals(List.of("掌上娱乐"), AppDriver.texts(page));
        // Only the start of the URL is checked: the query begins with the logged-in user's login
        // parameter and continues after the ampersand.
        assertTrue(shadowOf(web).getLastLoadedUrl()
                .startsWith("http://203.0.113.10:8080/page/entertain.html?loginmobile=13812340001&"));
        // A plain menu page keeps its share button hidden, unlike the ad page in the next test.
        assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());

        page.findViewById(R.id.refreshBtn).performClick();
        // the user follows a link on the page, then taps the page's back arrow
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // Two history entries are pushed so that goBack has an earlier page to return to, which
        // leaves the later one as the forward entry.
        shadowOf(web).pushEntryToHistory("http://203.0.113.10:8080/page/entertain_games.html");
        page.findViewById(R.id.goBackBtn).performClick();
        assertTrue(web.canGoForward());
        // Each count is exactly one, so refresh and goBack each reach the WebView once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // backBtn closes the activity, whereas goBackBtn only moves within the WebView's history.
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSharableAdPageSharesTheAdsOwnTitleLinkAndPicture() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = SchoolDriver.openMenu(main, "校园应用");
        AppDriver.until(() -> AppDriver.texts(store).contains("课表提醒"));
        // The started record is cleared just before the banner touch, so the page that next
        // returns comes from the banner.
        SchoolDriver.forgetStarted();
        SchoolDriver.touch(store.findViewById(R.id.bannerViewPager));
        Activity page = AppDriver.next(store);
        assertEquals(List.of("校园应用推荐"), AppDriver.texts(page));

        page.findViewById(R.id.share).performClick();
        AppDriver.until(() -> AppDriver.dialogTexts().contains("微信朋友圈"));
        AppDriver.tap(page, "微信朋友圈");
        ((EditText) SchoolDriver.dialog().findViewById(R.id.edittext)).setText("好用的校园应用都在这里");
        SchoolDriver.tapInDialog(R.id.btn_ok);

        // The title, link and image differ from the text typed into the dialog, so the shared
        // values come from the ad.
        Platform.ShareParams shared = ShareSDK.getPlatform(page, "WechatMoments").getLastShareParams();
        assertEquals("校园应用推荐：精选校园应用，一键下载", shared.getTitle());
        assertEquals("http://203.0.113.10:8080/page/school_apps.html", shared.getUrl());
        assertEquals("http://203.0.113.10:8080/img/school_banner_apps.png", shared.getImageUrl());
        assertTrue(standIn.server.calls().contains("advertisementShare"));
    }

    @Test
    public void theSecondHandBannerPageWithNoAdToShareSaysTheRequestFailedInsteadOfAnEmptyShareDialog() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity market = SchoolDriver.openMenu(main, "淘二手");
        Intent[] opened = new Intent[1];
        // The tap is repeated inside the condition until an intent has been started, and the
        // one-element array lets the lambda pass that intent out.
        AppDriver.until(() -> {
            AppDriver.tap(market.findViewById(R.id.banner));
            opened[0] = SchoolDriver.started();
            return opened[0] != null;
        });
        Activity page = AppDriver.open(opened[0]);

        page.findViewById(R.id.share).performClick();
        AppDriver.until(() -> standIn.server.calls().contains("advertisementShare"));
        // The toast is read only after the loading dialog has gone, so the share lookup has
        // finished.
        AppDriver.until(() -> !AppDriver.dialogTexts().contains("正在加载数据中..."));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // When the lookup fails, no share target is offered.
        assertFalse(AppDriver.dialogTexts().contains("微信好友"));
    }

    @Test
    public void theMallPageOpensFromHotSellAndItsBackButtonReturnsThere() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity hot = SchoolDriver.openMenu(main, "当月热销");
        Activity mall = SchoolDriver.openFrom(hot, "商城专属");
        WebView web = mall.findViewById(R.id.webview);
        assertEquals(List.of("商城专属活动"), AppDriver.texts(mall));
        assertEquals("http://203.0.113.10:8080/mzone_app_new/service.do?key=mallPage&type=1", shadowOf(web).getLastLoadedUrl());

        // Cleared so that started() afterwards reports only the intent launched by the back
        // button.
        SchoolDriver.forgetStarted();
        mall.findViewById(R.id.backBtn).performClick();
        assertTrue(mall.isFinishing());
        // Back on the mall page also starts the hot-sell activity explicitly, in addition to
        // finishing.
        assertEquals(HotSellMainActivity.class.getName(), SchoolDriver.started().getComponent().getClassName());
    }
}
