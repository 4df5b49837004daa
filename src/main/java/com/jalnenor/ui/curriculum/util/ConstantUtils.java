/*
 * Holds fixed string keys in one place, so each code path that reads or writes one of them uses
 * the same spelling.
 */
package com.jalnenor.ui.curriculum.util;

public class ConstantUtils {
    public static final String MOD_CURRICULUM_TIME = "mod_curriculum_time";//修改课表时间的标识

    public static final String SHARE_IS_SUPPORT = "support_import";//是否支持导入
    public static final String SHARE_EDU_INFOR = "edu_infor";//该用户的教务网信息
    public static final String SHARE_CURRENT_SEMESTER = "current_semester";//当前学期

}
