/*
 * Walks the app's launch sequence under Robolectric. The launcher intent opens a guide activity,
 * which hands off to the splash screen, where the update check, automatic login and the advert
 * run. Each test sets up its case before launch by editing the server's first appVersions row,
 * saved LOGIN preferences, launch extras or the SIM subscriber id. It then follows the started
 * activities and dialogs. Checks read login state, nickname, preferences, notifications, the
 * downloaded file and the names of server calls.
 */
package com.jalnenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.login.StartActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The program's start: update check, automatic login, the splash advert. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Launcher → GuideActivity → the splash screen (StartActivity). */
    private Activity launchToSplash() {
        // The launcher intent opens the guide first; the instanceof check confirms the guide's
        // next activity is the splash.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity guide = AppDriver.open(launch);
        Activity start = AppDriver.next(guide);
        assertTrue(start instanceof StartActivity);
        return start;
    }

    /** A version newer than the app's (code 1) is offered: "2" optional, "3" forced. */
    private void setVersionResult(String result) {
        // Only the first appVersions row is changed. The result value picks the kind of update,
        // and VERSION_CODE is set to "2" so that an update is offered.
        standIn.server.rows("appVersions").get(0).getAsJsonObject().addProperty("result", result);
        standIn.server.rows("appVersions").get(0).getAsJsonObject().addProperty("VERSION_CODE", "2");
    }

    private static Dialog shownDialog() {
        // Polls until a dialog is visible, because the update dialog appears only after the
        // version reply arrives.
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateAsksThenStartGoesOnWhileItDownloads() {
        setVersionResult("2");
        Activity start = launchToSplash();
        // The text is collected from the dialog's own decor view, since the dialog has a window
        // separate from the activity's.
        assertTrue(AppDriver.texts(shownDialog().getWindow().getDecorView()).toString().contains("优化启动速度"));
        AppDriver.tap(start, "立即更新");
        // For an optional update, tapping update still moves on to the main screen. The download
        // continues with exactly one notification posted.
        assertTrue(AppDriver.next(start) instanceof MainTabActivity);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        File apk = new File(StoragePaths.getDownloadDir() + "/update.apk");
        // The test waits for the file to appear rather than expecting it at once.
        AppDriver.until(apk::exists);
    }

    @Test
    public void laterOnTheOptionalUpdateGoesStraightOn() {
        setVersionResult("2");
        Activity start = launchToSplash();
        shownDialog();
        AppDriver.tap(start, "以后再说");
        assertTrue(AppDriver.next(start) instanceof MainTabActivity);
        // ComIosVersion is the call name the server records for the version check.
        assertTrue(standIn.server.calls().indexOf("ComIosVersion") >= 0);
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndStopsTheStart() {
        setVersionResult("3");
        Activity start = launchToSplash();
        shownDialog();
        AppDriver.tap(start, "立即更新");
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(download.getWindow().getDecorView()).contains("正在下载新版本"));
        // Once the dialog closes, progress equals max, the label reads 100.0% and the file's
        // length equals max, so max is counted in bytes.
        AppDriver.until(() -> !download.isShowing());
        ProgressBar bar = download.findViewById(R.id.progressBar);
        assertTrue(bar.getMax() > 0);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("100.0%", ((android.widget.TextView) download.findViewById(R.id.pcent_tv)).getText().toString());
        assertEquals(bar.getMax(), new File(StoragePaths.getDownloadDir() + "/update.apk").length());
        // The start stops here; the download is no archive signed like the app, so no installer opens.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void refusingTheForcedUpdateLeavesTheApp() {
        setVersionResult("3");
        Activity start = launchToSplash();
        shownDialog();
        AppDriver.tap(start, "以后再说");
        // Refusing a forced update finishes the splash, and no next activity is started.
        assertTrue(start.isFinishing());
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void savedCredentialsLogInAtStart() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        assertEquals(2, app().getLoginState());
        assertEquals("林小舟", app().getUserMessage(main).getUserNick());
        assertTrue(AppDriver.texts(main).contains("欢迎你，林小舟！"));
        // Starting with saved credentials sends a Login call, and the welcome line includes the
        // nickname.
        assertTrue(standIn.server.calls().contains("Login"));
    }

    @Test
    public void aWrongSavedPasswordLeadsToTheLoginScreen() {
        // The credentials are written before launch, so the splash tries auto-login with the wrong
        // password 000000.
        app().getSharedPreferences("LOGIN", 0).edit().putString("mobile", "13812340001")
                .putString("password", "000000").putBoolean("is_autologin", true).commit();
        Activity start = launchToSplash();
        Activity login = AppDriver.next(start);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals(0, app().getLoginState());
        assertEquals("手机号码或服务密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No main screen lies under this login screen: a successful login opens it.
        ((android.widget.TextView) login.findViewById(R.id.index_pwd)).setText("135790");
        login.findViewById(R.id.index_login_btn).performClick();
        assertTrue(AppDriver.next(login) instanceof MainTabActivity);
        assertEquals(2, app().getLoginState());
    }

    @Test
    public void aPartnerAppsUserIsLoggedInAtStart() {
        // The launch intent carries a mobile number, a jsmccToken and a state of 1. The server
        // then sees a QueryUser call and the user is logged in.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())
                .putExtra("mobile", "13912340002").putExtra("jsmccToken", "ptk-7781").putExtra("state", 1);
        Activity start = AppDriver.next(AppDriver.open(launch));
        assertTrue(AppDriver.next(start) instanceof MainTabActivity);
        assertEquals(2, app().getLoginState());
        assertEquals("苏晓雨", app().getUserMessage(start).getUserNick());
        assertTrue(standIn.server.calls().contains("QueryUser"));
    }

    /** The first-run guide: nothing in the app starts it (GuideActivity's two branches both go to the splash). */
    @Test
    public void theFirstRunGuideLeadsToTheSplash() {
        // Opens the guide activity directly, because no screen in the app starts it.
        Activity guide = AppDriver.open(new Intent(app(), com.jalnenor.ui.login.WelComeActivity.class));
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The pager jumps straight to page index 3, where the start button is, and settle lays
        // that page out.
        AppDriver.settle();
        AppDriver.tap(guide, "立即体验");
        assertEquals(StartActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        // Finishing the guide stores a version above 0 in the is_first preferences.
        assertTrue(app().getSharedPreferences("is_first", 0).getInt("version", 0) > 0);
    }

    private void simCard(String imsi) {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Sets the subscriber id that the app reads from TelephonyManager at start.
        shadowOf(tm).setSubscriberId(imsi);
    }

    @Test
    public void aKnownSimCardLogsInAtStart() {
        // This subscriber id matches a known user. The start logs in with an autologin call and
        // saves that user's phone under SIM.
        simCard("460001234500001");
        MainTabActivity main = AppDriver.startToMain();
        assertEquals(2, app().getLoginState());
        assertEquals("林小舟", app().getUserMessage(main).getUserNick());
        assertEquals("13812340001", app().getSharedPreferences("SIM", 0).getString("mphone", ""));
        assertTrue(standIn.server.calls().contains("autologin"));
    }

    @Test
    public void aSimCardWithoutProfileLeadsToRegistration() {
        // No profile exists for this SIM's number, so the splash opens registration with that
        // phone filled in.
        simCard("460001234500021");
        Activity register = AppDriver.next(launchToSplash());
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        assertTrue(AppDriver.texts(register).contains("手机号：13812340021"));
    }

    @Test
    public void theSplashAdvertShowsFromTheSecondStartAndOpensItsPage() {
        AppDriver.startToMain();
        // The first start saves the advert image name under the pic preferences; the advert shows
        // from the second start on.
        assertEquals("start_ad_01", app().getSharedPreferences("pic", 0).getString("imgName", ""));
        Activity start = launchToSplash();
        // runUntil moves the looper clock forward, which the splash needs before it shows the skip
        // button.
        Steps.runUntil(() -> start.findViewById(R.id.start_skip).getVisibility() == View.VISIBLE);
        start.findViewById(R.id.start_ad).performClick();
        // Robolectric hands the started activities back latest first: the page, then the main screen under it
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        // The advert's link is passed to the web page as the url extra.
        assertEquals("http://203.0.113.10:8080/page/freshman.html", page.getStringExtra("url"));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void skippingTheAdvertOpensOnlyTheMainScreen() {
        AppDriver.startToMain();
        Activity start = launchToSplash();
        Steps.runUntil(() -> start.findViewById(R.id.start_skip).getVisibility() == View.VISIBLE);
        AppDriver.tap(start, "跳过");
        assertEquals(MainTabActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        // The queue is empty after the main screen's intent is taken, so skipping opened no advert
        // page.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
