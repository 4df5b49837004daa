/*
 * Runs the settings tab of a started main screen through Robolectric: update check and download,
 * cache clearing, the push switch, feedback, the about screen's recommend form, account bindings,
 * logout, and what a first-run visitor sees. Every logged-in test starts with
 * startLoggedInForSettings, which resets external storage to match the folder SettingsFragment
 * fixed when first loaded, so downloadDir points at real files. The server's rows are read after a
 * submit, or edited before a check, to steer and verify each flow. The push switch is checked
 * against the push service's own database through pushRegistrations.
 */
package com.jalnenor.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.settings.SettingsFragment;
import com.jalnenor.ui.timetable.TimetableMainActivity;
import com.service.pushservice.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The settings tab: update check, cache, push switch, feedback, about and recommend, accounts, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A new StandIn per test; its server's rows(...) give the tables the tests edit beforehand and
     * read afterwards.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void theUpdateCheckSaysUpToDateOrDownloadsTheOfferedVersion() {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        SchoolDriver.tab(main, "设置");
        AppDriver.tap(main, "检查更新");
        // Before its row is edited, the server offers a version the app treats as current, so the
        // check ends in the up-to-date dialog.
        AppDriver.until(() -> AppDriver.dialogTexts().contains("您的版本已是最新版本"));
        SchoolDriver.tapInDialog(R.id.btn_ok);

        // the offered version is the app's own (code 1) until a newer one is released
        ((JsonObject) standIn.server.rows("appVersions").get(0)).addProperty("VERSION_CODE", "2");
        File apk = new File(SettingsFragment.downloadDir, "动感地带_1.apk");
        // Deleting any earlier download lets the length check below tell that this run wrote the
        // file.
        apk.delete();
        AppDriver.tap(main, "检查更新");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("1. 优化启动速度\n2. 修复已知问题"));
        SchoolDriver.tapInDialog(R.id.btn_ok);
        // The download is done once the file has content and no dialog is still showing.
        AppDriver.until(() -> apk.length() > 0 && SchoolDriver.dialog() == null);
    }

    @Test
    public void clearingTheCacheEmptiesTheDownloadsAndThePushSwitchWithdrawsTheRegistration() throws Exception {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        View settings = SchoolDriver.tab(main, "设置");
        File leftover = new File(SettingsFragment.downloadDir, "旧应用.apk");
        // The download folder may not exist yet in a fresh run, so it is created before the file
        // is written.
        leftover.getParentFile().mkdirs();
        Files.write(leftover.toPath(), "apk".getBytes());
        AppDriver.tap(main, "清除缓存");
        assertTrue(AppDriver.dialogTexts().contains("缓存数据清理后将无法恢复，您确定要清理吗？"));
        SchoolDriver.tapInDialog(R.id.btn_ok);
        AppDriver.until(() -> AppDriver.dialogTexts().contains("清除缓存成功"));
        assertFalse(leftover.exists());
        SchoolDriver.tapInDialog(R.id.btn_ok);

        // The logged-in start registers this app with the push service under the user's phone;
        // switching off removes every registration of the package, and switching on adds one back.
        assertEquals(1, pushRegistrations(main, "13812340001"));
        ToggleButton push = settings.findViewById(R.id.push_switch_img);
        assertTrue(push.isChecked());
        AppDriver.tap(push);
        assertEquals(0, pushRegistrations(main, null));
        AppDriver.tap(push);
        assertEquals(1, pushRegistrations(main, "13812340001"));

        // With a logged-in user, the guide row opens the timetable screen; the visitor test at the
        // end expects the login screen instead.
        Activity guide = SchoolDriver.openFrom(main, "功能入门");
        assertEquals(TimetableMainActivity.class, guide.getClass());
    }

    /** The push service's registrations of this app (with that phone number, when one is given). */
    private static int pushRegistrations(Context context, String phone) {
        // Opens the push service's database with the test's context; the cursor and the helper are
        // both closed before returning.
        DBHelper db = new DBHelper(context);
        // Selects the rows of table_myapp whose packageName is this app's package.
        Cursor c = db.query("table_myapp", new String[] {"packageName"},
                new String[] {context.getPackageName()}, null, null);
        int n = 0;
        while (c.moveToNext()) {
            // A null phone counts every matching row; otherwise a row counts only if its
            // userPhoneNumber equals the phone, so rows without a number are skipped. For example,
            // two rows, one with the user's number, give 2 for null and 1 for that number.
            if (phone == null || phone.equals(c.getString(c.getColumnIndex("userPhoneNumber")))) {
                n++;
            }
        }
        c.close();
        db.closeDatabase();
        return n;
    }

    @Test
    public void feedbackNeedsAMessageAndTheRecommendFormARegionAndANumber() {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        SchoolDriver.tab(main, "设置");
        Activity feedback = SchoolDriver.openFrom(main, "意见反馈");
        AppDriver.tap(feedback, "提交");
        // An empty comment is refused by a toast before anything is sent.
        assertEquals("意见不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.comment_content_et)).setText("希望课程表能导出到日历");
        AppDriver.tap(feedback, "提交");
        AppDriver.until(() -> "反馈成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        // The first feedbacks row must hold the typed comment, the seeded user's ID 1001 and
        // phone.
        JsonObject stored = (JsonObject) standIn.server.rows("feedbacks").get(0);
        assertEquals("希望课程表能导出到日历", stored.get("CONTENT").getAsString());
        assertEquals("1001", stored.get("USER_ID").getAsString());
        assertEquals("13812340001", stored.get("MOBILE").getAsString());

        Activity about = SchoolDriver.openFrom(main, "关于");
        // The recommend form sits on a later page of the about screen; the swipe runs along the
        // bottom edge, away from the rows above it.
        SchoolDriver.swipeLeft(about.findViewById(R.id.mylay));
        assertTrue(AppDriver.texts(about).contains("推荐安装录入"));
        EditText number = about.findViewById(R.id.etnumber);
        number.setText("13912345678");
        AppDriver.tap(about, "提交");
        // A valid number without a chosen region is refused first, so the region check comes
        // before the number check.
        assertEquals("请选择号码所在地", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(about, "苏州");
        // Ten digits, one short, with the region now chosen, is refused as a wrong phone number.
        number.setText("1391234567");
        AppDriver.tap(about, "提交");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server.
        assertEquals(0, standIn.server.rows("recommends").size());

        number.setText("13912345678");
        AppDriver.tap(about, "提交");
        AppDriver.until(() -> "提交成功,谢谢(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject recommended = (JsonObject) standIn.server.rows("recommends").get(0);
        // Choosing 苏州 is stored as RECOMMEND_CITY "3", next to the recommended number and the
        // logged-in phone.
        assertEquals("3", recommended.get("RECOMMEND_CITY").getAsString());
        assertEquals("13912345678", recommended.get("RECOMMEND_TEL").getAsString());
        assertEquals("13812340001", recommended.get("LOGIN_TEL").getAsString());
    }

    @Test
    public void accountsShowTheCardAndRenrenBindingsAndRenrenCanBeUnbound() {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        SchoolDriver.tab(main, "设置");
        Activity accounts = SchoolDriver.openFrom(main, "账号管理");
        AppDriver.until(() -> "已绑定".contentEquals(((android.widget.TextView) accounts.findViewById(R.id.renren_tv)).getText())
                && "已绑定".contentEquals(((android.widget.TextView) accounts.findViewById(R.id.ykt_tv)).getText()));
        // Loading the account screen leaves no dialog open.
        assertNull(SchoolDriver.dialog());

        AppDriver.tap(accounts, "人人网");
        assertTrue(AppDriver.dialogTexts().contains("解除人人网后,相关信息将被删除,您确定要解绑吗?"));
        // Unbinding needs the confirming AlertDialog's positive button; the row then reads 未绑定 and
        // the server's renren_binds table is empty.
        AppDriver.tap(((AlertDialog) SchoolDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", ((android.widget.TextView) accounts.findViewById(R.id.renren_tv)).getText().toString());
        assertEquals(0, standIn.server.rows("renren_binds").size());
    }

    @Test
    public void logoutLeavesAVisitorOnTheHomeTab() {
        MainTabActivity main = SchoolDriver.startLoggedInForSettings();
        View settings = SchoolDriver.tab(main, "设置");
        AppDriver.tap(main, "退出登录");
        assertTrue(AppDriver.dialogTexts().contains("您确定退出当前账号吗 →_→ ？"));
        SchoolDriver.tapInDialog(R.id.btn_ok);
        // Logging out brings the tabs back to index 0, the home tab.
        assertEquals(0, MainTabActivity.tabHost.getCurrentTab());
        assertEquals(0, ((BaseApplication) main.getApplication()).getLoginState());
        // The saved password is overwritten with "" rather than removed, since a missing key would
        // return the null default.
        assertEquals("", main.getSharedPreferences("LOGIN", 0).getString("password", null));
        SchoolDriver.tab(main, "设置");
        // The same settings view, shown again, hides the exit row for the visitor.
        assertEquals(View.GONE, settings.findViewById(R.id.exit_layout).getVisibility());
    }

    @Test
    public void aFirstRunVisitorGetsTheSettingsWithoutAccountRowsAndIsAskedToLogIn() {
        MainTabActivity main = SchoolDriver.startAsVisitor();
        View settings = SchoolDriver.tab(main, "设置");
        List<String> rows = AppDriver.texts(settings);
        assertTrue(rows.containsAll(List.of("检查更新", "清除缓存", "意见反馈", "关于")));
        assertFalse(rows.contains("退出登录"));
        assertFalse(rows.contains("消息推送"));
        SchoolDriver.forgetStarted();
        AppDriver.tap(main, "意见反馈");
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        assertNull(SchoolDriver.started());
    }

    @Test
    public void aFirstRunVisitorOpeningTheGuideIsSentToTheLoginScreen() {
        MainTabActivity main = SchoolDriver.startAsVisitor();
        SchoolDriver.tab(main, "设置");
        // For a visitor, the guide screen finishes right away, shows the timeout toast and starts
        // LoginActivity instead.
        Activity guide = SchoolDriver.openFrom(main, "功能入门");
        assertTrue(guide.isFinishing());
        assertEquals("连接超时，请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), SchoolDriver.started().getComponent().getClassName());
    }
}
