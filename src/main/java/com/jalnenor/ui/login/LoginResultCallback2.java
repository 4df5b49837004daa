/*
 * Handles a login reply for a given phone on StartActivity, and acts only on code "0". An empty
 * body is treated as an unknown user: the phone alone is saved as the user message and
 * RegisterActivity opens. Otherwise the body is parsed as UserBean, and its first UserInfo is
 * copied field by field into a UserMessage. That message is saved, login state is set to 2 and the
 * splash is shown.
 */
package com.jalnenor.ui.login;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserBean;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.ParseUtils;

class LoginResultCallback2 extends DecryptResponseHandler {

    final StartActivity activity;
    final String phone;

    LoginResultCallback2(StartActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void success(String data, String code) {
        super.success(data, code);
        DebugLog.info("content", data + "-----");
        // Any other code does nothing here.
        if (code.equals("0")) {
            Gson gson = new Gson();
            if (data == null || data.equals("")) {
                UserMessage userMessage = new UserMessage();
                userMessage.setUserPhoneNumber(phone);
                activity.baseApplication.saveUserMessage(activity.getSelfActivity(), userMessage);
                activity.startActivityForNoIntent(RegisterActivity.class);
            } else {
                UserBean jsonObjectToBean = gson.fromJson(data,
                        new UserBeanTypeToken2(this).getType());
                UserInfo userInfo = jsonObjectToBean.getList().get(0);
                UserMessage userMessage = new UserMessage();
                userMessage.setSchoolUrl(userInfo.getBadge_path());
                userMessage.setUid(userInfo.getUid());
                userMessage.setUserPhoneNumber(userInfo.getMphone());
                // ischinamobile arrives as a string and is converted with ParseUtils.parseInt,
                // while the school and city ids go the other way, appended to "" to become
                // strings.
                userMessage.setIschinamobile(ParseUtils.parseInt(userInfo.getIschinamobile()));
                userMessage.setSchoolID(userInfo.getTagid() + "");
                userMessage.setCityId(userInfo.getArea_id() + "");
                userMessage.setUserImageUrl(userInfo.getCustomAvatar());
                userMessage.setUserSchool(userInfo.getSchool_name());
                userMessage.setUserNick(userInfo.getUsername());
                userMessage.setUserSex(userInfo.getSex());
                activity.baseApplication.saveUserMessage(activity.getSelfActivity(), userMessage);
                activity.baseApplication.setLoginState(2);
                activity.showSplash();
            }
        }
    }

}
