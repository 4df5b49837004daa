/*
 * Handles the reply to a login by Renren id. Status "0" with a list parses a UserBean, saves the
 * first user, sets login state 2 and opens the main screen. "-1" sends the Renren id on to
 * RenrenBindPhoneActivity, and "-2" sends the reply data to RegisterActivity as the phone. Other
 * replies only dismiss dialogs, and a failure also shows a net_fail toast.
 */
package com.jalnenor.ui.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.user.UserBean;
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

import java.util.List;

/**
 * A callback that attempts to log in a user given a renren id.
 */
class RenrenLoginCallback extends DecryptResponseHandler {

    final LoginActivity loginActivity;
    final String renrenId;

    RenrenLoginCallback(LoginActivity activity, String renrenId) {
        loginActivity = activity;
        this.renrenId = renrenId;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        loginActivity.baseApplication.saveCardInfo(loginActivity.getSelfActivity(), null);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("error", error + "|" + content);
        DialogManager.getInstance().dismissAll();
        loginActivity.showToast(loginActivity.getString(R.string.net_fail));
    }

    @Override
    public void success(String data, String status) {
        super.success(data, status);
        // The global cookie is emptied on every reply, before the status is read, so no cookie
        // from an earlier session is kept.
        AppConfig.cookie = "";
        loginActivity.baseApplication.saveCardInfo(loginActivity.getSelfActivity(), null);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("data", status + "|" + data);
        // A blank status counts as not "0", so it falls into this branch and, matching neither -1
        // nor -2, does nothing further.
        if (CommonUtils.isBlank(status) || !status.equals("0")) {
            if (!CommonUtils.isBlank(status) && status.equals("-1")) {
                DialogManager.getInstance().dismissAll();
                Intent intent = new Intent();
                intent.putExtra("renrenid", renrenId);
                loginActivity.startActivityForIntent(RenrenBindPhoneActivity.class, intent);
            } else if (!CommonUtils.isBlank(status) && status.equals("-2")) {
                Intent intent = new Intent();
                // For -2 the whole data string is passed on as the phone number.
                intent.putExtra("mPhone", data);
                loginActivity.startActivityForIntent(RegisterActivity.class, intent);
            }
        } else if (JsonUtils.hasKey("list", data)) {
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(data, new LoginBeanTypeToken(this).getType());
            List<UserInfo> userInfoList = userBean.getList();
            // An empty list leaves the user on the login screen with dialogs closed and nothing
            // saved.
            if (userInfoList.size() > 0) {
                UserInfo userInfo = userInfoList.get(0);
                UserInfoSaver.saveUserInfo(userInfo, loginActivity.baseApplication, loginActivity.getSelfActivity());
                loginActivity.baseApplication.setLoginState(2);
                loginActivity.startActivityForNoIntent(MainTabActivity.class);
                ActivityManager.getInstance().finishTopActivity();
            }
        }
    }
}
