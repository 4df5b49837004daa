/*
 * Saves and looks up EduInforBean rows through xUtils DbUtils on the database opened by
 * DbUtils.create(context). Each method opens its own DbUtils, and database errors are printed and
 * swallowed instead of reaching the caller.
 */
package com.jalnenor.ui.curriculum.util;

import android.content.Context;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CurriculumEduInforDBUtils {
    /**
     * The bean must be non-null because its school name is logged first. A failed save is only
     * printed, and the caller cannot tell it failed.
     */
    public static void addEduInforBean(Context context, EduInforBean bean) {
        DbUtils db = DbUtils.create(context);
        try {
            DebugLog.info("EduInforBean", bean.getSchoolName());
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row matching both userId and schoolId. It returns null when the table
     * doesn't exist, nothing matches, or a database error occurs. The table check comes first so
     * no query runs against a missing table.
     */
    public static EduInforBean getEduInforBean(Context context,String userId,String schoolId) {
        EduInforBean id_bean = null;
        List<EduInforBean> bean = null;
        DbUtils db = DbUtils.create(context);
        boolean flag = false;
        try {
            flag = db.tableIsExist(EduInforBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (flag) {
            try {
                bean = db.findAll(Selector.from(EduInforBean.class).where("userId", "==", userId).and("schoolId", "==", schoolId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if(bean != null && bean.size() > 0) {
            id_bean = bean.get(0);
        }
        return id_bean;
    }
}
