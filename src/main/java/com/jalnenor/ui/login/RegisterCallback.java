/*
 * Handles the reply to a registration request from RegisterActivity. Status "0" reads a reward
 * amount and a user list from JSON, looks up the first user and saves the entered details. It then
 * shows a welcome toast and opens the main screen. Status "10" does the same from a UserBean when
 * its flag is 1, and otherwise re-enables the form and shows the server's error. Other statuses
 * and network failure report a problem instead.
 */
package com.jalnenor.ui.login;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserBean;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * A callback for registering a user.
 * The phone, nickname, school id and department id are stored for the user on success.
 */
class RegisterCallback extends DecryptResponseHandler {

    /**
     * Form values captured when the request was made; these, not values returned by the server,
     * are saved as the user's message.
     */
    final RegisterActivity activity;
    final String phone;
    final String nick;
    final String schoolId;
    final String departmentId;

    RegisterCallback(RegisterActivity registerActivity, String phone, String nick, String schoolId, String departmentId) {
        this.activity = registerActivity;
        this.phone = phone;
        this.nick = nick;
        this.schoolId = schoolId;
        this.departmentId = departmentId;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showNetworkError();
    }

    @Override
    public void success(String data, String status) {
        super.success(data, status);
        DebugLog.info("time", data);
        if (status.equals("0")) {
            try {
                Gson gson = new Gson();
                JSONObject object = new JSONObject(data);
                // EValue is stored into activity.nickname and later parsed as an integer reward.
                // With EValue "50" the reward toast names 50, while "0" gives the plain welcome
                // toast.
                if (object.has("EValue")) {
                    activity.nickname = object.getString("EValue");
                }
                if (object.has("list")) {
                    String listJson = object.getString("list");
                    activity.userList = gson.fromJson(listJson, new UserInfoListTypeToken(this).getType());
                    // An empty list skips both the user query and the save, but the welcome toast
                    // and navigation still follow.
                    if (activity.userList.size() > 0) {
                        activity.queryUser(activity.userList.get(0).getUid());
                        UserMessage message = new UserMessage();
                        message.setUserPhoneNumber(phone);
                        message.setUserNick(nick);
                        message.setSchoolID(schoolId);
                        message.setDepartmentId(departmentId);
                        activity.baseApplication.saveUserMessage(activity.getSelfActivity(), message);
                    }
                }
                if (Integer.parseInt(activity.nickname) > 0) {
                    activity.showLongToast("恭喜您成功注册动感校园，奖励"
                            + activity.nickname + "e币！");
                } else {
                    activity.showLongToast("恭喜您成功注册动感校园");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivityForNoIntent(MainTabActivity.class);
            ActivityManager.getInstance().finishTopActivity();
        } else if (status.equals("10")) {
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(data, new RegisterBeanTypeToken(this).getType());
            // Flag 1 is the success case for status 10. Its toast names a fixed 50 reward rather
            // than a server value, and only the first listed user is queried.
            if (userBean.getFlag() == 1) {
                activity.showLongToast("恭喜你成功注册动感校园，奖励50e币！");
                List<UserInfo> userInfos = userBean.getList();
                activity.queryUser(userInfos.get(0).getUid());
                UserMessage message = new UserMessage();
                message.setUserPhoneNumber(phone);
                message.setUserNick(nick);
                message.setSchoolID(schoolId);
                message.setDepartmentId(departmentId);
                activity.baseApplication.saveUserMessage(activity.getSelfActivity(), message);
                activity.startActivityForNoIntent(MainTabActivity.class);
                ActivityManager.getInstance().finishTopActivity();
            } else {
                // On rejection the register button returns, the form layout is hidden and the
                // input views become clickable again so the user can edit and resubmit. The
                // message shown comes from JsonUtils.getErrorMessage.
                activity.registerButton.setVisibility(View.VISIBLE);
                activity.formLayout.setVisibility(View.GONE);
                activity.nicknameInput.setClickable(true);
                activity.picView.setClickable(true);
                activity.schoolView.setClickable(true);
                activity.sexView.setClickable(true);
                activity.departmentView.setClickable(true);
                String error = JsonUtils.getErrorMessage(data);
                activity.showToast(error);
            }
        } else {
            // Unknown statuses get the same form reset but a fixed network toast, built directly
            // with Toast instead of the server's message.
            activity.registerButton.setVisibility(View.VISIBLE);
            activity.formLayout.setVisibility(View.GONE);
            activity.nicknameInput.setClickable(true);
            activity.picView.setClickable(true);
            activity.schoolView.setClickable(true);
            activity.sexView.setClickable(true);
            activity.departmentView.setClickable(true);
            Toast.makeText(activity, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_SHORT).show();
        }
    }
}
