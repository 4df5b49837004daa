/*
 * Handles the reply to the phone-binding request made from RenrenBindPhoneActivity. Both success
 * and failure first dismiss all dialogs through DialogManager. On success the integer flag field
 * picks the path. Flag 2 saves the first user in the list, sets login state 2, opens
 * MainTabActivity and closes the top activity. Flag 1 opens RegisterActivity with the returned
 * mPhone, -2 and -1 show a toast, and any other flag does nothing further.
 */
package com.jalnenor.ui.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.login.helper.UserInfoSaver;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class BindPhoneCallback extends DecryptResponseHandler {

    final RenrenBindPhoneActivity activity;

    BindPhoneCallback(RenrenBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("error", error + "|" + content);
        DialogManager.getInstance().dismissAll();
        activity.showToast(activity.getString(R.string.net_fail));
    }

    @Override
    public void success(String data, String code) {
        super.success(data, code);
        DebugLog.info("data", code + "|" + data);
        int flag = 0;
        DialogManager.getInstance().dismissAll();
        flag = JsonUtils.getInt(data, "flag");
        DebugLog.info("flag", flag + "--");
        // Flag 2 acts only when a list key is present and the parsed list is non-empty; otherwise
        // the user stays on the binding screen with no message.
        if (flag == 2) {
            if (JsonUtils.hasKey("list", data)) {
                Gson gson = new Gson();
                String list_string = JsonUtils.getString(data, "list");
                DebugLog.info("list", list_string + "--");
                ArrayList<UserInfo> list = gson.fromJson(list_string,
                        new UserInfoListTypeToken2(this).getType());
                if (list.size() > 0) {
                    // Only the first entry is used, even if the server returns several users.
                    UserInfo user = list.get(0);
                    UserInfoSaver.saveUserInfo(user, activity.baseApplication, activity.getSelfActivity());
                    activity.baseApplication.setLoginState(2);
                    activity.startActivityForNoIntent(MainTabActivity.class);
                    ActivityManager.getInstance().finishTopActivity();
                }
            }
        } else if (flag == 1) {
            String mobile = JsonUtils.getString(data, "mPhone");
            Intent intent = new Intent();
            intent.putExtra("mPhone", mobile);
            activity.startActivityForIntent(RegisterActivity.class, intent);
        } else if (flag == -2) {
            activity.showToast("密码输入错误");
        } else if (flag == -1) {
            activity.showToast("绑定失败");
        }
    }

}
