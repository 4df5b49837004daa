/*
 * Turns a user-info reply for a phone into a saved UserMessage. With status "0" and non-empty data
 * it copies the first listed user's fields, sets login state 2 and opens the main screen. With
 * status "0" and empty data it saves only the phone and opens RegisterActivity. Other statuses
 * change nothing.
 */
package com.jalnenor.ui.login;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserBean;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.ParseUtils;

/**
 * A callback for a user info request.
 * A JSON object is returned as a {@link UserBean}.
 */
class UserInfoCallback extends DecryptResponseHandler {
    final RegisterActivity activity;
    final String phone;

    UserInfoCallback(RegisterActivity registerActivity, String phone) {
        activity = registerActivity;
        this.phone = phone;
    }


    @Override
    public void success(String data, String status) {
        super.success(data, status);
        DebugLog.info("content", data + "-----");
        if ("0".equals(status)) {
            Gson gson = new Gson();
            if (data != null && !data.equals("")) {
                UserBean userInfo = gson.fromJson(data, new UserBeanTypeToken(this).getType());
                // Only the first listed user is used. Numeric ids such as tagid and area_id become
                // strings by appending an empty string, and ischinamobile is parsed to an int.
                UserInfo info = userInfo.getList().get(0);
                UserMessage message = new UserMessage();
                message.setSchoolUrl(info.getBadge_path());
                message.setUid(info.getUid());
                message.setUserPhoneNumber(info.getMphone());
                message.setIschinamobile(ParseUtils.parseInt(info.getIschinamobile()));
                message.setSchoolID(info.getTagid() + "");
                message.setCityId(info.getArea_id() + "");
                message.setUserImageUrl(info.getCustomAvatar());
                message.setUserSchool(info.getSchool_name());
                message.setDepartmentName(info.getDepartment_name());
                message.setDepartmentId(info.getDepartment_id());
                message.setUserNick(info.getUsername());
                message.setUserSex(info.getSex());
                activity.baseApplication.saveUserMessage(activity.getSelfActivity(), message);
                activity.baseApplication.setLoginState(2);
                activity.startActivityForNoIntent(MainTabActivity.class);
                ActivityManager.getInstance().finishTopActivity();
            } else {
                // Empty data saves only the phone before RegisterActivity opens; unlike the branch
                // above, login state is not set here.
                UserMessage message = new UserMessage();
                message.setUserPhoneNumber(phone);
                activity.baseApplication.saveUserMessage(activity.getSelfActivity(), message);
                activity.startActivityForNoIntent(RegisterActivity.class);
            }
        }


    }
}
