/*
 * Handles the reply to a login with mobile and password on StartActivity. Code "200" saves the
 * credentials in the login preferences and takes the chat cookie from the nested userInfo JSON. It
 * then saves the userInfoDB user and shows the splash, or, when that key is missing, opens
 * RegisterActivity with the phone. Any other code shows the server's errorMessage and returns to
 * LoginActivity. Parse errors and network failures also return to LoginActivity with a toast, and
 * nothing runs once the activity is inactive.
 */
package com.jalnenor.ui.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.login.helper.UserInfoSaver;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import org.json.JSONObject;

class ThirdPartyLoginCallback extends DecryptResponseHandler {

    final StartActivity activity;
    final String phone;
    final String password;

    ThirdPartyLoginCallback(StartActivity activity, String mobile, String password) {
        this.activity = activity;
        this.phone = mobile;
        this.password = password;
    }

    @Override
    public void success(String content, String code) {
        super.success(content, code);
        DebugLog.info("tag", content + "content");
        if (activity.isActive) {
            if (code.equals("200")) {
                // Credentials and isFirstLogin false are committed before the body is parsed, so
                // they are stored even if parsing later fails.
                activity.loginEditor.putString("mobile", phone);
                activity.loginEditor.putString("password", password);
                activity.loginEditor.putBoolean("isFirstLogin", false);
                activity.loginEditor.commit();
                JSONObject objs;
                String chat_userInfo = "";
                String chat_cookie = "";
                String userInfoString = "";
                try {
                    objs = new JSONObject(content);
                    if (objs.has("userInfo")) {
                        chat_userInfo = objs.getString("userInfo");
                        DebugLog.info("chat", chat_userInfo);
                        // userInfo is itself a JSON string, so it is checked and parsed a second
                        // time to reach cookie; a blank cookie leaves AppConfig.cookie unchanged.
                        if (JsonUtils.isJson(chat_userInfo)) {
                            JSONObject user = new JSONObject(chat_userInfo);
                            if (user.has("cookie")) {
                                chat_cookie = user.getString("cookie");
                                if (!CommonUtils.isBlank(chat_cookie)) {
                                    AppConfig.cookie = chat_cookie;
                                    DebugLog.info("chat", "cookie updated");

                                }
                            }

                        }

                    }
                    // userInfoDB decides between an existing account and registration: if present,
                    // the user is saved, login state is set to 2 and the splash is shown; if
                    // absent, RegisterActivity opens with the entered phone.
                    if (objs.has("userInfoDB")) {
                        userInfoString = objs.getString("userInfoDB");
                        UserInfo userInfo = new Gson().fromJson(
                                userInfoString,
                                new UserInfoDbTypeToken(this).getType());
                        UserInfoSaver.saveUserInfo(userInfo, activity.baseApplication, activity.getSelfActivity());
                        activity.baseApplication.setLoginState(2);
                        activity.showSplash();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mPhone", phone);
                        activity.startActivityForIntent(RegisterActivity.class, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.startActivityForNoIntent(LoginActivity.class);
                    ActivityManager.getInstance().finishTopActivity();
                    activity.showToast("登录失败");
                }
            } else {
                JSONObject objs;
                String errorMessage = "";
                try {
                    objs = new JSONObject(content);
                    // Without an errorMessage key, or if the body is not JSON, the user stays on
                    // this screen with no message.
                    if (objs.has("errorMessage")) {
                        errorMessage = objs.getString("errorMessage");
                        activity.showToast(errorMessage);
                        activity.startActivityForNoIntent(LoginActivity.class);
                        ActivityManager.getInstance().finishTopActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.isActive) {
            activity.startActivityForNoIntent(LoginActivity.class);
            ActivityManager.getInstance().finishTopActivity();
            activity.showToast("登录失败");
        }
    }

}
