/*
 * Drives the login screens under Robolectric, one test per path: password login, third-party
 * sign-in with or without a bound phone, campus-card login and binding, automatic login and
 * logout. Each test reaches a screen through AppDriver, fills fields with Steps.type and clicks.
 * It then checks toasts, the application's login state, saved preferences, and the rows and call
 * names held by the rule's server. The helpers openLogin, logIn, cardLogin and renrenSignedIn
 * chain these steps so a test can begin at the login screen. The row helper reads server data
 * after a bind to show what the app wrote.
 */
package com.jalnenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.login.CardBingPhoneActivity;
import com.jalnenor.ui.login.CardLoginActivity;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.login.RegisterActivity;
import com.jalnenor.ui.login.RenrenBindPhoneActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Logging in: by password, by Renren, by campus card, binding a card to a phone; logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit creates a new rule instance for each test method, so each test gets its own
     * AppDriver.StandIn and server.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * The cast is needed because the checks read app-specific state such as login state, user
     * message, card info and token from BaseApplication.
     */
    static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** A visitor's main screen → the header's login prompt → the login screen. */
    static LoginActivity openLogin() {
        MainTabActivity main = AppDriver.startToMain();
        AppDriver.tap(main, "亲爱的童鞋，请点击登录哦!");
        return (LoginActivity) AppDriver.next(main);
    }

    /**
     * Fills both fields and clicks login, then returns the activity AppDriver.next reports. Where
     * the login screen simply finishes instead, as when it is opened from the home header, the
     * tests wait on isFinishing rather than calling this.
     */
    static Activity logIn(LoginActivity login, String mobile, String password) {
        Steps.type(login, R.id.index_mobile, mobile);
        Steps.type(login, R.id.index_pwd, password);
        login.findViewById(R.id.index_login_btn).performClick();
        return AppDriver.next(login);
    }

    /**
     * Scans a server collection in order and returns the first row whose field, read as a string,
     * equals value. Rows without the field are skipped. It returns null when nothing matches, so a
     * caller that chains get(...) is relying on the row existing.
     */
    static JsonObject row(AppDriver.StandIn standIn, String coll, String field, String value) {
        for (int i = 0; i < standIn.server.rows(coll).size(); i++) {
            JsonObject r = standIn.server.rows(coll).get(i).getAsJsonObject();
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void passwordLoginFromTheHomeHeaderReturnsToTheHomeLoggedIn() {
        MainTabActivity main = AppDriver.startToMain();
        AppDriver.tap(main, "亲爱的童鞋，请点击登录哦!");
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        Steps.type(login, R.id.index_mobile, "13912340002");
        Steps.type(login, R.id.index_pwd, "246810");
        login.findViewById(R.id.index_login_btn).performClick();
        // Opened from the header, the login screen finishes on success instead of starting another
        // activity, so the next check finds no started activity.
        AppDriver.until(login::isFinishing);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(2, app().getLoginState());
        // The password is saved in the LOGIN preferences even though auto-login was not ticked;
        // the logout test expects this value to be cleared again.
        assertEquals("246810", app().getSharedPreferences("LOGIN", 0).getString("password", ""));
        // tabHost is a static field on MainTabActivity. Switching to tab index 2 and settling lets
        // that tab render, so the user's nickname appears among the main screen's texts.
        MainTabActivity.tabHost.setCurrentTab(2);
        AppDriver.settle();
        assertTrue(AppDriver.texts(main).contains("苏晓雨"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordGetTheirMessages() {
        MainTabActivity main = AppDriver.startToMain();
        // This reaches the login screen through the timetable tab's login button, a second entry
        // point besides the header prompt.
        AppDriver.tap(main, "课程表");
        AppDriver.tap(main, "去登录");
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        // The checks run mobile first, then password, so each click with a field missing shows
        // exactly one message: first the mobile prompt, then the password prompt.
        Steps.type(login, R.id.index_mobile, "");
        Steps.type(login, R.id.index_pwd, "");
        login.findViewById(R.id.index_login_btn).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        Steps.type(login, R.id.index_mobile, "13812340001");
        login.findViewById(R.id.index_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Steps.type(login, R.id.index_pwd, "999999");
        login.findViewById(R.id.index_login_btn).performClick();
        // The wrong-password toast arrives only after the server reply, so the test polls for it.
        // Afterwards the button is enabled again for a retry, and the state stays 0.
        AppDriver.until(() -> "手机号码或服务密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.index_login_btn).isEnabled());
        assertEquals(0, app().getLoginState());
    }

    /** The Renren sign-in service cannot be reached here: the test hands the app the id it would report (message 291). */
    private static void renrenSignedIn(LoginActivity login, String renrenId) throws Exception {
        AppDriver.tap(login, "人人登录");
        // handler is private, so it is read by reflection to post the sign-in result that the tap
        // would otherwise receive from the sign-in flow.
        Field f = LoginActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        Message msg = new Message();
        msg.what = 291;
        msg.obj = renrenId;
        ((Handler) f.get(login)).sendMessage(msg);
    }

    @Test
    public void renrenLoginOfABoundAccountReachesTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        // This id already has a user on the server, so no bind screen appears and the app goes
        // straight to the main screen.
        renrenSignedIn(login, "rr900001");
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainTabActivity);
        assertEquals("林小舟", app().getUserMessage(main).getUserNick());
        assertEquals(2, app().getLoginState());
    }

    @Test
    public void anUnboundRenrenAccountBindsAPhoneAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        renrenSignedIn(login, "rr777001");
        Activity bind = AppDriver.next(login);
        assertTrue(bind instanceof RenrenBindPhoneActivity);
        Steps.type(bind, R.id.mobile, "13812340004");
        Steps.type(bind, R.id.password, "100005");
        AppDriver.tap(bind, "确定");
        // The first attempt uses a wrong password. The following check shows the bind wrote
        // nothing: the user's renrenid is still the empty string.
        AppDriver.until(() -> "密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", row(standIn, "users", "mphone", "13812340004").get("renrenid").getAsString());
        Steps.type(bind, R.id.password, "100004");
        AppDriver.tap(bind, "确定");
        Activity main = AppDriver.next(bind);
        assertTrue(main instanceof MainTabActivity);
        assertEquals("刘洋", app().getUserMessage(main).getUserNick());
        // After the correct password, the server row holds the sign-in id, which shows the bind
        // was stored.
        assertEquals("rr777001", row(standIn, "users", "mphone", "13812340004").get("renrenid").getAsString());
    }

    @Test
    public void aRenrenAccountBoundToANewPhoneGoesOnToRegistration() throws Exception {
        LoginActivity login = openLogin();
        renrenSignedIn(login, "rr777002");
        Activity bind = AppDriver.next(login);
        // No user has this number, so binding leads to registration with the number carried into
        // the form.
        Steps.type(bind, R.id.mobile, "13812349999");
        Steps.type(bind, R.id.password, "123456");
        AppDriver.tap(bind, "确定");
        Activity register = AppDriver.next(bind);
        assertTrue(register instanceof RegisterActivity);
        assertTrue(AppDriver.texts(register).contains("手机号：13812349999"));
    }

    /** Login screen → 一卡通登录 → school from the server's list, card number and password → 登录. */
    static Activity cardLogin(LoginActivity login, String card, String password) {
        AppDriver.tap(login, "一卡通登录");
        Activity cardLogin = AppDriver.next(login);
        assertTrue(cardLogin instanceof CardLoginActivity);
        // Clicking the school field fetches the school list. The wait holds until the dialog
        // shows, and settle lets the list fill before a school name is tapped.
        cardLogin.findViewById(R.id.school_select_editText).performClick();
        AppDriver.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        AppDriver.settle();
        AppDriver.tap(cardLogin, "江宁示范大学");
        Steps.type(cardLogin, R.id.card_input_edittext, card);
        Steps.type(cardLogin, R.id.school_card_password_editText, password);
        cardLogin.findViewById(R.id.confirm).performClick();
        return cardLogin;
    }

    @Test
    public void campusCardLoginOfABoundCardReachesTheMainScreen() {
        LoginActivity login = openLogin();
        Activity cardLogin = cardLogin(login, "20150001", "888888");
        Activity main = AppDriver.next(cardLogin);
        assertTrue(main instanceof MainTabActivity);
        assertEquals(2, app().getLoginState());
        assertEquals("林小舟", app().getUserMessage(main).getUserNick());
        // Balance and token come from the card login reply, and the CardLogin preferences keep the
        // card number under the key cards.
        assertEquals("8650", app().getCardInfo(main).getCardbalance());
        assertEquals("tk20150001", app().getToken());
        assertEquals("20150001", app().getSharedPreferences("CardLogin", 0).getString("cards", ""));
    }

    @Test
    public void aWrongCardPasswordIsRefused() {
        LoginActivity login = openLogin();
        Activity cardLogin = cardLogin(login, "20150001", "000000");
        AppDriver.until(() -> "一卡通用户名和密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started intent means the card screen stays open after a refused password.
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void anUnboundCardIsBoundToAPhoneAndLogsIn() {
        LoginActivity login = openLogin();
        Activity cardLogin = cardLogin(login, "20150003", "888888");
        Activity bind = AppDriver.next(cardLogin);
        assertTrue(bind instanceof CardBingPhoneActivity);
        Steps.type(bind, R.id.mobile, "13812340005");
        Steps.type(bind, R.id.password, "100004");
        AppDriver.tap(bind, "确定");
        // The wrong service password must leave the card row's mphone empty.
        AppDriver.until(() -> "一卡通验证失败,服务密码或卡号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", row(standIn, "ecards", "cardNo", "20150003").get("mphone").getAsString());
        Steps.type(bind, R.id.password, "100005");
        AppDriver.tap(bind, "确定");
        Activity main = AppDriver.next(bind);
        assertTrue(main instanceof MainTabActivity);
        assertEquals("陈静", app().getUserMessage(main).getUserNick());
        assertEquals("13812340005", row(standIn, "ecards", "cardNo", "20150003").get("mphone").getAsString());
        assertEquals("tk20150003", app().getToken());
    }

    @Test
    public void aMobileNumberBindsTheCardWithoutItsPasswordOnceTheServerKnowsIt() {
        LoginActivity login = openLogin();
        Activity bind = AppDriver.next(cardLogin(login, "20150003", "888888"));
        // This option hides the password field, so the bind then depends on the mobile number
        // alone.
        AppDriver.tap(bind, "非移动用户登录");
        assertTrue(!bind.findViewById(R.id.password).isShown());
        Steps.type(bind, R.id.mobile, "13812349998");
        AppDriver.tap(bind, "确定");
        // An unknown number brings the password field back, and no ecardBind call reaches the
        // server.
        AppDriver.until(() -> bind.findViewById(R.id.password).isShown());
        assertTrue(AppDriver.texts(bind).contains("非移动用户登录"));
        assertTrue(!standIn.server.calls().contains("ecardBind"));

        // Tapping the option again hides the password a second time before a number the server
        // knows is tried.
        AppDriver.tap(bind, "非移动用户登录");
        Steps.type(bind, R.id.mobile, "13812340005");
        AppDriver.tap(bind, "确定");
        assertTrue(AppDriver.next(bind) instanceof MainTabActivity);
        assertEquals("陈静", app().getUserMessage(bind).getUserNick());
    }

    @Test
    public void theAutoLoginOptionLogsTheUserInAtTheNextStart() {
        LoginActivity login = openLogin();
        AppDriver.tap(login, "自动登录");
        // Tapping the auto-login label must tick the rememberPwd box.
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.rememberPwd)).isChecked());
        Steps.type(login, R.id.index_mobile, "13812340001");
        Steps.type(login, R.id.index_pwd, "135790");
        login.findViewById(R.id.index_login_btn).performClick();
        AppDriver.until(login::isFinishing);
        assertTrue(app().getSharedPreferences("LOGIN", 0).getBoolean("is_autologin", false));
        // The second start, with is_autologin saved, logs in again by itself, so the server has
        // seen exactly two Login calls.
        AppDriver.startToMain();
        assertEquals(2, java.util.Collections.frequency(standIn.server.calls(), "Login"));
    }

    @Test
    public void loggingOutMakesTheNextStartAVisitor() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        // The logout entry is reached on tab index 3, and settle lets that tab render before it is
        // tapped.
        MainTabActivity.tabHost.setCurrentTab(3);
        AppDriver.settle();
        AppDriver.tap(main, "退出登录");
        AppDriver.tap(main, "确定");
        assertEquals(0, app().getLoginState());
        // The default "x" separates a stored empty string from a removed key: this passes only if
        // the password is overwritten with "", not deleted.
        assertEquals("", app().getSharedPreferences("LOGIN", 0).getString("password", "x"));
        MainTabActivity again = AppDriver.startToMain();
        // A fresh start shows the visitor prompt again, and the login state stays 0.
        assertTrue(AppDriver.texts(again).contains("亲爱的童鞋，请点击登录哦!"));
        assertEquals(0, app().getLoginState());
    }
}
