/*
 * Drives the card tab of the main screen under Robolectric, against the server the rule provides.
 * The tests check screen texts, toasts, dialogs, started intents, and the card and token the
 * application keeps. Most tests log in with one phone number, reach the card chooser through
 * openCardTab, tap a card number and submit a password and school through CardDriver. Results are
 * read from the visible texts and from the call names the server records. The other tests cover a
 * stopped server, a visitor who has not logged in, and the separate card screen opened from the 我的
 * tab.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.card.CardActivity;
import com.jalnenor.ui.card.CardBindActivity;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The 一卡通 tab: the bound cards, the card login, the service grid and the card services. */
@RunWith(RobolectricTestRunner.class)
public class CardHomeTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own rule and
     * its own server whose calls and rows it checks.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** 林小舟 has two cards bound: the tab offers the chooser, then the password dialog for the one picked. */
    private MainTabActivity openCardTab() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        CardDriver.tab(main, "一卡通");
        // The wait is keyed on the first number only; the next assertion then requires the
        // greeting and the second number in the same dialog, so callers can tap either card.
        AppDriver.until(() -> AppDriver.dialogTexts().contains("20150001"));
        assertTrue(AppDriver.dialogTexts().containsAll(List.of("林小舟童鞋您好，请选择要登录的一卡通账号", "20150011")));
        return main;
    }

    @Test
    public void cardLoginShowsBalanceMonthlySpendAndTheServiceGrid() {
        MainTabActivity main = openCardTab();
        // The password dialog's header names the tapped number, which shows that this card was
        // selected before the password is entered.
        AppDriver.tap(main, "20150011");
        assertTrue(AppDriver.dialogTexts().contains("一卡通卡号:20150011"));
        CardDriver.enterCardPassword(main, "123456", "江宁示范大学");
        // 补助流水 is a cell of the service grid, so its appearance marks the end of the login chain
        // whose calls are checked below.
        AppDriver.until(() -> AppDriver.texts(main).contains("补助流水"));

        List<String> texts = AppDriver.texts(main);
        // For card 20150011 the server data gives 128.50 as the balance and 356.00 as the monthly
        // spend.
        assertTrue(texts.toString(), texts.containsAll(List.of("林小舟", "江宁示范大学", "20150011", "128.50", "356.00")));
        assertTrue(texts.containsAll(List.of("个人信息", "电子账户", "修改密码", "校园卡充值", "挂失", "绑定")));
        // The login makes four calls: bind info, school list, user info by card, then the grid.
        // containsAll checks that all four were made, not their order.
        assertTrue(standIn.server.calls().containsAll(List.of("ecardBindInfo", "ecardSelectSchoolNew", "getUserInfoByEcard", "ecardGrid")));
        BaseApplication app = (BaseApplication) main.getApplication();
        // The login is also kept in the application: the card info with its number, and the token,
        // which for this card is tk followed by the card number.
        assertEquals("20150011", app.getCardInfo(main).getCardno());
        assertEquals("tk20150011", app.getToken());
    }

    @Test
    public void passwordDialogAsksForPasswordAndSchoolAndReportsAWrongPassword() {
        MainTabActivity main = openCardTab();
        AppDriver.tap(main, "20150001");
        // An empty password is rejected before the school is looked at. A password with a null
        // school gives the second message, and the dialog stays open for another try.
        CardDriver.enterCardPassword(main, "", null);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        CardDriver.enterCardPassword(main, "888888", null);
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        assertTrue(CardDriver.dialog().isShowing());

        // 111111 is not this card's password. The request still reaches getUserInfoByEcard and the
        // failure toast comes after it, so the test waits for both instead of asserting at once.
        CardDriver.enterCardPassword(main, "111111", "江宁示范大学");
        AppDriver.until(() -> standIn.server.calls().contains("getUserInfoByEcard"));
        AppDriver.until(() -> "一卡通验证失败,密码或卡号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed login the header still reads 未登录 and the application stores no card
        // info.
        assertEquals("未登录", CardDriver.text(main, R.id.name));
        assertNull(((BaseApplication) main.getApplication()).getCardInfo(main));
    }

    @Test
    public void serviceGridOpensTheCardPagesAndItsLastCellTheCardManager() {
        MainTabActivity main = openCardTab();
        AppDriver.tap(main, "20150011");
        CardDriver.enterCardPassword(main, "123456", "江宁示范大学");
        AppDriver.until(() -> AppDriver.texts(main).contains("补助流水"));

        // A web cell opens MyWebView with a title extra equal to the cell text and a url extra.
        // Only the part up to schoolId= is compared, because the id value follows it.
        AppDriver.tap(main, "修改密码");
        Intent web = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("修改密码", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("http://203.0.113.10:8080/ecard/101/modifyPwd.html?schoolId="));

        // The last cell, 绑定, opens the bind screen instead of a web page.
        AppDriver.tap(main, "绑定");
        assertEquals(CardBindActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void cardServicesHandTheCardTokenToTheExternalCardAppOrItsInstaller() {
        MainTabActivity main = openCardTab();
        AppDriver.tap(main, "20150001");
        CardDriver.enterCardPassword(main, "888888", "江宁示范大学");
        // This card's header shows its number once the login finishes; 86.50 is its balance in the
        // server data.
        AppDriver.until(() -> "20150001".equals(CardDriver.text(main, R.id.card_id)));
        assertEquals("86.50", CardDriver.text(main, R.id.text_count));

        // channel "3": the fixed service list; the external card app is not installed, so its bundled installer opens
        AppDriver.tap(main, "校园卡充值");
        // The started intent is read from the application's shadow. It is a VIEW of a package
        // archive, handed over through a content URI rather than a file path.
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("ECard-T.apk"));
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void anUnreachableServerIsReportedOnTheCardTab() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        // The server stops after the app login but before the tab opens. The bind-info request
        // then fails: the timeout toast shows and no chooser dialog opens.
        standIn.server.stop();
        CardDriver.tab(main, "一卡通");
        AppDriver.until(() -> "网络连接超时".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), AppDriver.dialogTexts());
    }

    @Test
    public void aVisitorSeesNoCardAndIsSentToLogin() {
        // startToMain reaches the main screen without logging in. Opening the tab then starts
        // LoginActivity, shows 未绑定一卡通 and sends no bind-info request.
        MainTabActivity main = AppDriver.startToMain();
        CardDriver.tab(main, "一卡通");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertEquals("未绑定一卡通", CardDriver.text(main, R.id.name));
        assertTrue(!standIn.server.calls().contains("ecardBindInfo"));
        // A service entry on the tab also sends a visitor to login.
        AppDriver.tap(main, "消费记录");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void myCardScreenLogsInAndShowsTheServiceGridOnTheNextVisit() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        CardDriver.tab(main, "我的");
        AppDriver.tap(main, "我的一卡通");
        Intent mine = AppDriver.nextIntent();
        assertEquals(CardActivity.class.getName(), mine.getComponent().getClassName());
        Activity card = AppDriver.open(mine);
        // CardActivity shows the same chooser and password dialog as the tab does.
        AppDriver.until(() -> AppDriver.dialogTexts().contains("20150011"));
        AppDriver.tap(card, "20150011");
        CardDriver.enterCardPassword(card, "123456", "江宁示范大学");
        AppDriver.until(() -> "20150011".equals(CardDriver.text(card, R.id.card_id)));
        assertEquals("128.50", CardDriver.text(card, R.id.text_count));
        assertEquals("林小舟", CardDriver.text(card, R.id.name));

        // the next visit shows the saved card at once, with the service grid of its school
        AppDriver.tap(main, "我的一卡通");
        // On the second visit the saved card is shown without a dialog, so the test waits for the
        // login prompt to go rather than for a chooser.
        Activity again = AppDriver.next(main);
        AppDriver.until(() -> !AppDriver.texts(again).contains("点击头像登录一卡通，登录后查看余额和消费"));
        assertEquals("20150011", CardDriver.text(again, R.id.card_id));
        // 个人信息 is a grid cell, so the grid of the saved card's school loads without asking for the
        // password again.
        AppDriver.tap(again, "个人信息");
        Intent web = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("个人信息", web.getStringExtra("title"));
    }
}
