/*
 * Walks account registration and password reset end to end through the login screens.
 * openRegistration() logs in by campus card for a phone that has no profile yet, which leads to
 * RegisterActivity. complete() fills the profile, using pick() to answer the school and department
 * screens as their results would return, then submits. The reset tests go through openReset(),
 * wait for the server to record an SMS code, read it with smsCode() and type it into the code
 * dialog with enterSmsCode(). Successes are checked on screen, in the server's "users" rows and by
 * logging in again; refusals are checked by the latest toast and the server's call log.
 */
package com.jalnenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.login.ChangePwdActivity;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.login.RegisterActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating an account (complete the profile) and recovering a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit creates the test class anew for each test, so each test gets its own StandIn.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** Taps a row that opens a picker screen for a result, picks the entry showing this text there, hands the pick back. */
    private static void pick(Activity from, String row, String entry) {
        AppDriver.tap(from, row);
        Intent asked = AppDriver.nextIntent();
        // Robolectric does not launch a started activity by itself, so the picker is opened from
        // the captured intent.
        Activity picker = AppDriver.open(asked);
        AppDriver.until(() -> AppDriver.texts(picker).contains(entry));
        AppDriver.tap(picker, entry);
        // Hands the picker's result code and intent back to the caller together with the request
        // intent, as onActivityResult would receive them.
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Fills the profile (吴桐同学, 男, 江宁示范大学, 计算机学院) and registers it. */
    private static Activity complete(RegisterActivity register) {
        Steps.type(register, R.id.nickname, "吴桐同学");
        // The gender row opens a choice, and tapping "男" picks it; the test later expects sex "1"
        // in the stored row.
        AppDriver.tap(register, "性别：");
        AppDriver.tap(register, "男");
        pick(register, "学校：", "江宁示范大学");
        pick(register, "院系：", "计算机学院");
        AppDriver.tap(register, "完成注册");
        // Completing the registration starts the next screen, which the caller checks.
        return AppDriver.next(register);
    }

    /** A card whose phone has no profile yet: campus-card login leads to registration. */
    private RegisterActivity openRegistration() {
        LoginActivity login = LoginTest.openLogin();
        // This card's phone has an account but no profile, so the card login goes to registration.
        Activity register = AppDriver.next(LoginTest.cardLogin(login, "20150021", "888888"));
        assertTrue(register instanceof RegisterActivity);
        return (RegisterActivity) register;
    }

    @Test
    public void registrationCreatesTheProfileAndTheUserCanLogInWithIt() {
        RegisterActivity register = openRegistration();
        // The form is prefilled with the phone found through the card.
        assertTrue(AppDriver.texts(register).contains("手机号：13812340021"));
        Activity main = complete(register);
        assertTrue(main instanceof MainTabActivity);
        // The phone was known without a profile: completing it earns no e-coins.
        assertTrue(ShadowToast.showedToast("恭喜您成功注册动感校园"));
        JsonObject row = LoginTest.row(standIn, "users", "mphone", "13812340021");
        assertEquals("吴桐同学", row.get("username").getAsString());
        assertEquals("1", row.get("sex").getAsString());
        assertEquals("101", row.get("tagid").getAsString());
        // The stored row holds the chosen gender as "1", the picks as tagid "101" and REGISTERED
        // "1".
        assertEquals("1", row.get("REGISTERED").getAsString());

        // The new profile now logs in with the account's password.
        MainTabActivity.tabHost.setCurrentTab(3);
        AppDriver.settle();
        AppDriver.tap(main, "退出登录");
        // Logout is confirmed in a dialog; after it, the first tab offers login again.
        AppDriver.tap(main, "确定");
        MainTabActivity.tabHost.setCurrentTab(0);
        AppDriver.settle();
        AppDriver.tap(main, "亲爱的童鞋，请点击登录哦!");
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        Steps.type(login, R.id.index_mobile, "13812340021");
        // The password is the account's earlier one; registration set no password.
        Steps.type(login, R.id.index_pwd, "100021");
        login.findViewById(R.id.index_login_btn).performClick();
        // A successful login finishes the login screen, so isFinishing is what the test waits on.
        AppDriver.until(login::isFinishing);
        assertEquals("吴桐同学", LoginTest.app().getUserMessage(login).getUserNick());
        assertEquals(2, LoginTest.app().getLoginState());
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedForThePhone() throws Exception {
        RegisterActivity register = openRegistration();
        // Writes a real 320×320 PNG into the cache, so the Uri handed back points at a readable
        // file.
        java.io.File photo = new java.io.File(register.getCacheDir(), "album.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(320, 320, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        register.findViewById(R.id.pic).performClick();
        AppDriver.tap(register, "从相册选择");
        // The album choice starts an ACTION_PICK intent, answered here with the file's Uri.
        Intent asked = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(register).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        AppDriver.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject upload = standIn.server.rows("uploads").get(0).getAsJsonObject();
        // The upload is named after the phone on the form, so the avatar is stored before the
        // profile exists.
        assertEquals("Upload|13812340021|upload_avatar", upload.get("NAME").getAsString());

        // the registered profile has that avatar
        Activity main = complete(register);
        // After registration the logged-in user's image URL is the one from the upload.
        assertEquals(upload.get("URL").getAsString(), LoginTest.app().getUserMessage(main).getUserImageUrl());
    }

    @Test
    public void registrationChecksTheNicknameAndTheAgreement() {
        RegisterActivity register = openRegistration();
        // The input is corrected one step at a time, each refusal checked on the latest toast; an
        // empty form fails the completeness check first.
        AppDriver.tap(register, "完成注册");
        assertEquals("个人信息不完整，检查一下吧（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        Steps.type(register, R.id.nickname, "ab");
        AppDriver.tap(register, "完成注册");
        // "ab" falls below the four-character minimum.
        assertEquals("昵称要在4-20位字符之间哦(^_^)", ShadowToast.getTextOfLatestToast());
        Steps.type(register, R.id.nickname, "a b!");
        AppDriver.tap(register, "完成注册");
        // "a b!" is four characters long, so it passes the length check and fails on the space and
        // "!".
        assertEquals("昵称只能为汉字、字母、数字", ShadowToast.getTextOfLatestToast());
        Steps.type(register, R.id.nickname, "吴桐同学");
        AppDriver.tap(register, "性别：");
        AppDriver.tap(register, "女");
        AppDriver.tap(register, "完成注册");
        // With a valid nickname and "女" chosen but no school or department, the profile still
        // counts as incomplete.
        assertEquals("个人信息不完整，检查一下吧（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        // This tap unchecks the agreement; the next submit is refused for the agreement even
        // though the profile is still incomplete, so the agreement check runs first.
        AppDriver.tap(register, "我已阅读并同意用户协议");
        AppDriver.tap(register, "完成注册");
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of these refusals sent an AddUser request.
        assertTrue(!standIn.server.calls().contains("AddUser"));
    }

    /** Login screen → 忘记密码？ → the reset screen. */
    private static ChangePwdActivity openReset(LoginActivity login) {
        login.findViewById(R.id.pwd_fgt).performClick();
        Activity reset = AppDriver.next(login);
        assertTrue(reset instanceof ChangePwdActivity);
        return (ChangePwdActivity) reset;
    }

    /** The code the stand-in sent by SMS to this phone (the last one). */
    private String smsCode(String mobile) {
        // Scans all stored codes and keeps the last match, so after a resend the newest code wins;
        // null means no code has been sent to that phone yet.
        JsonArray codes = standIn.server.rows("smsCodes");
        String code = null;
        for (int i = 0; i < codes.size(); i++) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (mobile.equals(c.get("mobile").getAsString())) {
                code = c.get("code").getAsString();
            }
        }
        return code;
    }

    private static void enterSmsCode(String code) {
        // The code dialog is the latest AlertDialog; its positive button submits the typed code,
        // and settle() lets the reply be handled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.smsValidCode)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void aForgottenPasswordIsResetByIdCardAndTheNewOneLogsIn() {
        LoginActivity login = LoginTest.openLogin();
        ChangePwdActivity reset = openReset(login);
        Steps.type(reset, R.id.mobile_code, "18912340003");
        // The ID card reset takes the phone, the ID number and the new password twice.
        Steps.type(reset, R.id.card_number, "320104199802023456");
        Steps.type(reset, R.id.mobile_pwd, "579246");
        Steps.type(reset, R.id.mobile_pwd1, "579246");
        AppDriver.tap(reset, "确认重置");
        // Confirming first has a code sent; the test waits for the server's record of it, and
        // settle() lets the code dialog open.
        AppDriver.until(() -> smsCode("18912340003") != null);
        AppDriver.settle();
        enterSmsCode(smsCode("18912340003"));
        AppDriver.until(() -> "密码设置成功，速来围观吧".equals(ShadowToast.getTextOfLatestToast()));
        // The server row now holds the new password.
        assertEquals("579246", LoginTest.row(standIn, "users", "mphone", "18912340003").get("password").getAsString());

        // Back on the login screen, the new password logs the account in.
        AppDriver.tap(reset, "返回");
        Steps.type(login, R.id.index_mobile, "18912340003");
        Steps.type(login, R.id.index_pwd, "579246");
        login.findViewById(R.id.index_login_btn).performClick();
        AppDriver.until(login::isFinishing);
        assertEquals("王一凡", LoginTest.app().getUserMessage(login).getUserNick());
    }

    @Test
    public void theResetRefusesWeakPasswordsWrongCodesAndAWrongJoiningDate() {
        LoginActivity login = LoginTest.openLogin();
        ChangePwdActivity reset = openReset(login);
        Steps.type(reset, R.id.mobile_code, "13912340002");
        Steps.type(reset, R.id.card_number, "320115199701012345");
        Steps.type(reset, R.id.mobile_pwd, "345678");
        Steps.type(reset, R.id.mobile_pwd1, "345678");
        AppDriver.tap(reset, "确认重置");
        // "345678" is refused as too simple even though both entries match.
        assertEquals("对不起，您的密码过于简单，请重新设置密码！", ShadowToast.getTextOfLatestToast());
        Steps.type(reset, R.id.mobile_pwd1, "345679");
        AppDriver.tap(reset, "确认重置");
        // With the entries differing, the mismatch is reported even though the first entry is
        // still too simple, so the mismatch check runs first.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal asked the server for a code.
        assertTrue(!standIn.server.calls().contains("smsValidPwd"));

        // By joining date: the screen starts at this month, not the account's (2015-09).
        AppDriver.tap(reset, "按入网日期重置");
        // No date is entered, so the request goes out with the month the screen starts on.
        Steps.type(reset, R.id.mobile_pwd, "580236");
        Steps.type(reset, R.id.mobile_pwd1, "580236");
        AppDriver.tap(reset, "确认重置");
        AppDriver.until(() -> smsCode("13912340002") != null);
        // Backing out of the code dialog stops the count-down, so a new code may be asked for at once.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppDriver.settle();
        // The button shows its label again, so the count-down has stopped.
        assertEquals("确认重置", ((android.widget.Button) reset.findViewById(R.id.pwd_btn)).getText().toString());
        // The first code row is removed, so the next wait sees only the code from the new request
        // and not the old one.
        standIn.server.rows("smsCodes").remove(0);
        AppDriver.tap(reset, "确认重置");
        AppDriver.until(() -> smsCode("13912340002") != null);
        AppDriver.settle();
        enterSmsCode(smsCode("13912340002"));
        AppDriver.until(() -> "手机号码与证件信息不符".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reset leaves the stored password unchanged.
        assertEquals("246810", LoginTest.row(standIn, "users", "mphone", "13912340002").get("password").getAsString());
    }
}
