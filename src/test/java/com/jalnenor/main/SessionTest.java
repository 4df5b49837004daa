package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The welcome header (job 7), statistics (job 8) and session expiry (job 9). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private String statistics() {
        StringBuilder all = new StringBuilder();
        for (JsonElement row : standIn.server.rows("statistics")) {
            all.append(row.getAsJsonObject().get("statistic").getAsString());
        }
        return all.toString();
    }

    @Test
    public void theWelcomeHeaderSendsTheStatisticsAndOpensLoginToChangeUser() {
        MainTabActivity main = Home.startAsVisitor();
        // A grid tap is recorded first so there is something to send when the header is tapped.
        AppDriver.tap(main, "淘二手");
        Home.forgetStarted();
        AppDriver.tap(main, "亲爱的童鞋，请点击登录哦!");
        Intent login = Home.started();
        assertEquals(".ui.login.LoginActivity", Home.screen(login));
        // The change extra marks this login as a change of user.
        assertTrue(login.getBooleanExtra("change", false));
        AppDriver.until(() -> statistics().contains("105#0#"));
    }

    @Test
    public void theHomeKeySendsTheTapsRecordedSoFar() {
        MainTabActivity main = Home.startLoggedIn("13812340001", "135790");
        AppDriver.tap(main, "校园论坛");
        // The row count is taken before the broadcast so the wait can tell when the upload it
        // triggers has arrived.
        int before = standIn.server.rows("statistics").size();
        Context app = RuntimeEnvironment.getApplication();
        // The system-dialogs broadcast with reason homekey is the one Android sends for the Home
        // key.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppDriver.until(() -> standIn.server.rows("statistics").size() > before);
        assertTrue(statistics().contains("104#0#"));
        // The uploaded record carries the logged-in phone number between # separators.
        assertTrue(statistics().contains("#13812340001#"));
    }

    @Test
    public void aVisitorWhoseScreenNeedsAUserIsSentToLogin() {
        MainTabActivity main = Home.startAsVisitor();
        Home.forgetStarted();
        AppDriver.tap(main, "淘二手");
        Activity goods = AppDriver.open(Home.started());
        AppDriver.tap(goods.findViewById(R.id.write_button));
        // Tapping write opens the release screen, which in turn starts login: next() gets that
        // screen, nextIntent() the intent it started.
        Activity release = AppDriver.next(goods);
        Intent login = AppDriver.nextIntent();
        assertEquals(".ui.login.LoginActivity", Home.screen(login));
        // The login intent carries the class to come back to as a serializable extra, here the
        // release screen's class.
        assertEquals(release.getClass(), login.getSerializableExtra("className"));
        assertEquals("连接超时，请重新登录!", ShadowToast.getTextOfLatestToast());
    }
}
