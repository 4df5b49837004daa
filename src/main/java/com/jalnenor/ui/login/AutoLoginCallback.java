/*
 * Handles the server reply to the automatic login that StartActivity sends, and routes the user
 * from the start screen. On a network failure it opens LoginActivity and closes the top activity.
 * On code "0" it parses the body as UserInfo, stores the cookie and user, records the phone number
 * and IMSI in the SIM preferences, sets login state 2 and shows the splash. On "-2" it stores the
 * returned cookie and mobile and opens RegisterActivity, and any other code starts the activity's
 * countdown. Each branch is skipped once activity.isActive is false.
 */
package com.jalnenor.ui.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.login.helper.UserInfoSaver;

import org.json.JSONObject;

class AutoLoginCallback extends DecryptResponseHandler {

    final StartActivity activity;

    AutoLoginCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("content", content);
        // A reply that arrives after the start screen has gone inactive is ignored, so no screen
        // is started from it.
        if (activity.isActive) {
            activity.startActivityForNoIntent(LoginActivity.class);
            ActivityManager.getInstance().finishTopActivity();
        }
    }

    @Override
    public void success(String content, String resultcode) {
        super.success(content, resultcode);
        DebugLog.info("content", content);
        if (activity.isActive) {
            if (resultcode.equals("0")) {
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(content,
                        new UserInfoTypeToken(this).getType());
                DebugLog.info("mphone", activity.mobile + "---------");
                UserMessage userMessage = new UserMessage();
                String _cookie = userInfo.getWap_pass();
                // Only a non-null wap_pass replaces the shared cookie, so a reply without it keeps
                // the earlier value.
                if (_cookie != null) {
                    AppConfig.cookie = _cookie;
                    DebugLog.info("cookie", "cookie updated");
                }
                UserInfoSaver.saveUserInfo(userInfo, activity.baseApplication, activity.getSelfActivity());
                activity.simEditor.putString("mphone", userInfo.getMphone());
                activity.simEditor.putString("imsi", activity.imsi);
                // commit writes both SIM preference keys synchronously, after they have been put.
                activity.simEditor.commit();
                activity.baseApplication.setLoginState(2);
                activity.showSplash();
            } else if (resultcode.equals("-2")) {
                String mobile = null;
                String cookie = null;
                JSONObject objs;
                try {
                    objs = new JSONObject(content);
                    if (objs.has("wap_pass")) {
                        cookie = objs.getString("wap_pass");
                    }
                    if (objs.has("mobile")) {
                        mobile = objs.getString("mobile");
                        activity.mobile = mobile;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the "0" branch, this assignment has no null check, so a reply without
                // wap_pass sets AppConfig.cookie to null.
                AppConfig.cookie = cookie;
                activity.simEditor.putString("mphone", activity.mobile);
                activity.simEditor.putString("imsi", activity.imsi);
                activity.simEditor.commit();
                Intent intent = new Intent();
                intent.putExtra("mPhone", activity.mobile);
                activity.startActivityForIntent(RegisterActivity.class, intent);
                ActivityManager.getInstance().finishTopActivity();
            } else if (resultcode.equals("-3")) {
                activity.startCountdown();
            } else {
                activity.startCountdown();
            }
        }
    }

}
