/*
 * Handles the reply to a phone-and-password login for LoginActivity. On status "200" it saves the
 * credentials to preferences and takes a session cookie from the nested userInfo object. It then
 * either stores the parsed userInfoDB record and moves to the main screen, or, when that record is
 * absent, sends the phone on to registration. Statuses "-1020" and "-1070" show the server's
 * errorMessage. Other statuses and network failure restore the login controls and show a failure
 * toast.
 */
package com.jalnenor.ui.login;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.login.helper.UserInfoSaver;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import org.json.JSONObject;

/**
 * A callback for a simple username/password login.
 */
class LoginResultCallback extends DecryptResponseHandler {
    final LoginActivity loginActivity;
    final String phone;

    LoginResultCallback(LoginActivity activity, String phone) {
        loginActivity = activity;
        this.phone = phone;
    }

    @Override
    public void success(String data, String status) {
        super.success(data, status);
        // Card info is saved as null before any branching, both here and in onFailure, so it is
        // reset whatever the outcome.
        loginActivity.baseApplication.saveCardInfo(loginActivity.getSelfActivity(), null);
        loginActivity.setBodyVisible(true);
        if (status.equals("200")) {
            // Credentials are committed before the body is parsed, so they persist even if parsing
            // below throws and the failure toast is shown.
            loginActivity.passwordInput.setEnabled(true);
            loginActivity.preferencesEditor.putString("mobile", phone);
            loginActivity.preferencesEditor.putString("password", loginActivity.passwordInput.getText().toString().trim());
            loginActivity.preferencesEditor.putBoolean("isFirstLogin", false);
            loginActivity.preferencesEditor.commit();

            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("userInfo")) {
                    String userInfo = jsonObject.getString("userInfo");
                    // userInfo arrives as a string that may or may not hold a JSON object; only an
                    // object is parsed, and a blank cookie leaves the previous AppConfig.cookie in
                    // place.
                    if (JsonUtils.isJsonObject(userInfo)) {
                        JSONObject userObj = new JSONObject(userInfo);
                        if (userObj.has("cookie")) {
                            String cookie = userObj.getString("cookie");
                            if (!CommonUtils.isBlank(cookie)) {
                                AppConfig.cookie = cookie;
                            }
                        }
                    }
                }
                // The userInfoDB key decides the outcome. When it is present, the account record
                // is saved and login state is set to 2. When it is absent, login state becomes 1
                // and RegisterActivity is opened with the phone as mPhone.
                if (jsonObject.has("userInfoDB")) {
                    String userInfoDB = jsonObject.getString("userInfoDB");
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(userInfoDB, new LoginUserInfoTypeToken(this).getType());

                    UserInfoSaver.saveUserInfo(userInfo, loginActivity.baseApplication, loginActivity.getSelfActivity());
                    loginActivity.baseApplication.setLoginState(2);
                    DebugLog.info("tag", "-------" + ActivityManager.getInstance().getPreviousActivity());
                    // 从启动页进入登录时下面没有主界面，登录成功后打开主界面
                    if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
                        loginActivity.startActivityForNoIntent(MainTabActivity.class);
                    }
                    // finishTopActivity runs after the optional start, so the login screen is
                    // closed whether or not a new main screen was opened.
                    ActivityManager.getInstance().finishTopActivity();
                } else {
                    // The login controls are restored before leaving, so coming back from
                    // registration shows a usable form.
                    loginActivity.loginButton.setVisibility(View.VISIBLE);
                    loginActivity.loginButton.setEnabled(true);
                    loginActivity.loadBackground.setVisibility(View.GONE);
                    loginActivity.loadingLayout.setVisibility(View.GONE);
                    loginActivity.passwordInput.setEnabled(true);
                    Intent registerIntent = new Intent();
                    registerIntent.putExtra("mPhone", phone);
                    loginActivity.baseApplication.setLoginState(1);
                    loginActivity.startActivityForIntent(RegisterActivity.class, registerIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loginActivity.loginButton.setVisibility(View.VISIBLE);
                loginActivity.loginButton.setEnabled(true);
                loginActivity.loadBackground.setVisibility(View.GONE);
                loginActivity.loadingLayout.setVisibility(View.GONE);
                loginActivity.passwordInput.setEnabled(true);
                loginActivity.showToast("登录失败!");
            }
        } else if (status.equals("-1020")) {
            try {
                JSONObject object = new JSONObject(data);
                if (object.has("errorMessage")) {
                    loginActivity.loginButton.setVisibility(View.VISIBLE);
                    loginActivity.loginButton.setEnabled(true);
                    loginActivity.loadBackground.setVisibility(View.GONE);
                    loginActivity.loadingLayout.setVisibility(View.GONE);
                    loginActivity.passwordInput.setEnabled(true);
                    String errorMessage = object.getString("errorMessage");
                    loginActivity.showToast(errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status.equals("-1070")) {
            try {
                JSONObject object = new JSONObject(data);
                if (object.has("errorMessage")) {
                    loginActivity.loginButton.setVisibility(View.VISIBLE);
                    loginActivity.loginButton.setEnabled(true);
                    loginActivity.loadBackground.setVisibility(View.GONE);
                    loginActivity.loadingLayout.setVisibility(View.GONE);
                    loginActivity.passwordInput.setEnabled(true);
                    String errorMessage = object.getString("errorMessage");
                    loginActivity.showToast(errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loginActivity.loginButton.setVisibility(View.VISIBLE);
            loginActivity.loginButton.setEnabled(true);
            loginActivity.loadBackground.setVisibility(View.GONE);
            loginActivity.loadingLayout.setVisibility(View.GONE);
            loginActivity.passwordInput.setEnabled(true);
            loginActivity.showToast("登录失败!");
            DebugLog.info("login", "123123");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        loginActivity.baseApplication.saveCardInfo(loginActivity.getSelfActivity(), null);
        DebugLog.info("data", content);
        loginActivity.setBodyVisible(true);
        loginActivity.loginButton.setVisibility(View.VISIBLE);
        loginActivity.loginButton.setEnabled(true);
        loginActivity.loadBackground.setVisibility(View.GONE);
        loginActivity.loadingLayout.setVisibility(View.GONE);
        loginActivity.showToast(loginActivity.getResources().getString(R.string.net_fail));
    }
}
