/*
 * Runs the two share paths through Robolectric. One is the settings tab's share-to-friends picker
 * with its editable words dialog. The other is a web page's script bridge calling share directly.
 * Both tests end by reading ShareSDK's platform objects to get the last parameters each platform
 * received, so they check what was sent and not only what the screen showed.
 */
package com.jalnenor.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Sharing through the platform picker and the edit dialog (the stand-in platforms report an error). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * A new StandIn per test; its server supplies the default share words and link.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void sharingTheAppNeedsSomeWordsAndReportsThePlatformsFailure() {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        SchoolDriver.tab(main, "设置");
        AppDriver.tap(main, "分享给好友");
        AppDriver.tap(main, "人人网");
        EditText words = SchoolDriver.dialog().findViewById(R.id.edittext);
        // The words dialog opens prefilled with the default text.
        assertEquals("我在用校园助手，查课表、一卡通、校园新闻一站搞定，快来试试吧！", words.getText().toString());
        // Words made only of spaces are refused like empty ones.
        words.setText("  ");
        SchoolDriver.tapInDialog(R.id.btn_ok);
        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(main, "分享给好友");
        AppDriver.tap(main, "人人网");
        words = SchoolDriver.dialog().findViewById(R.id.edittext);
        words.setText("课表、一卡通、校园新闻，一个应用都有了");
        SchoolDriver.tapInDialog(R.id.btn_ok);
        // The platform reports a failure, so the failure toast marks the end of the attempt.
        AppDriver.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // getLastShareParams keeps what the platform was handed, so the words, title and link can
        // be checked even though sharing failed.
        Platform.ShareParams shared = ShareSDK.getPlatform(main, "Renren").getLastShareParams();
        assertEquals("课表、一卡通、校园新闻，一个应用都有了", shared.getComment());
        assertEquals("动感校园", shared.getTitle());
        // the link the server gives with the default share words (QueryNormalComment)
        assertEquals("http://203.0.113.10:8080/page/download.html", shared.getUrl());
    }

    @Test
    public void aPageSharesAPictureOfItselfThroughItsScriptBridge() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity page = SchoolDriver.openMenu(main, "掌上娱乐");
        WebView web = page.findViewById(R.id.webview);
        // The page's interface is registered under the name clientObject; calling share on it
        // directly stands for the page's script doing so.
        MyWebView.JsBridge bridge = (MyWebView.JsBridge) shadowOf(web).getJavascriptInterface("clientObject");
        bridge.share("掌上娱乐：校园游戏周", "http://203.0.113.10:8080/page/entertain.html");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("微信好友"));

        AppDriver.tap(page, "微信好友");
        SchoolDriver.tapInDialog(R.id.btn_ok);
        Platform.ShareParams shared = ShareSDK.getPlatform(page, "Wechat").getLastShareParams();
        assertEquals("掌上娱乐：校园游戏周", shared.getTitle());
        assertEquals("http://203.0.113.10:8080/page/entertain.html", shared.getUrl());
        // The shared image file must exist with content, the picture taken of the page.
        assertTrue(new File(shared.getImagePath()).length() > 0);
    }
}
