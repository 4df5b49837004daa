/*
 * Copies a server UserInfo into a fresh UserMessage field by field and passes it to
 * BaseApplication.saveUserMessage, so the result becomes the stored user record.
 */
package com.jalnenor.ui.login.helper;

import android.content.Context;

import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.CommonUtils;

/**
  * <p>类描述：保存用户信息的工具类</p>
  */
public class UserInfoSaver {

    /** 保存用户信息 */
    public static void saveUserInfo(UserInfo userInfo,BaseApplication application,Context context) {
        UserMessage um = new UserMessage();
        um.setUid(userInfo.getUid());
        um.setUserPhoneNumber(userInfo.getMphone());
        um.setIschinamobile(CommonUtils.parseIntSafe(userInfo.getIschinamobile()));
        // Tag id and area id are turned into strings with + ""; the tag id is stored as the school
        // ID.
        um.setSchoolID(userInfo.getTagid()+"");
        um.setCityId((userInfo.getArea_id() + ""));
        um.setUserImageUrl(userInfo.getCustomAvatar());
        um.setUserSchool(userInfo.getSchool_name());
        um.setUserNick(userInfo.getUsername());
        um.setUserSex(userInfo.getSex());
        um.setSchoolUrl(userInfo.getBadge_path());
        um.setCityId_sso(userInfo.getCity_id_sso());
        um.setRegist_login_time(userInfo.getRegist_login_time());
        um.setDepartmentId(userInfo.getDepartment_id());
        um.setDepartmentName(userInfo.getDepartment_name());
        // Fields of UserMessage not set above keep the defaults of a new instance.
        application.saveUserMessage(context, um);
    }

}
