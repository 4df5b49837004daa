/*
 * Routes a tap on a BBSMainActivity welcome-list item to the matching group screen. Visitors,
 * whose login state is 0, get a login dialog instead. Items whose GROUP_TYPE is "11" open
 * CampusYingytActivity, and all others open CampusOtherActivity. Both receive type, title,
 * back=false and a school_id, which takes the activity's schoolId when set and otherwise the
 * logged-in user's school.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.AttentionWelcomeBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

class BBSMainItemClickListener implements AdapterView.OnItemClickListener {
    final BBSMainActivity activity;
    final UserMessage user;

    BBSMainItemClickListener(BBSMainActivity activity, UserMessage user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AttentionWelcomeBean bean = activity.welcomeBeans.get(position);
        // Type "11" has its own screen. A null bean, or a blank or different type, goes to the
        // branches below.
        if (bean != null && !CommonUtils.isBlank(bean.getGROUP_TYPE()) && bean.getGROUP_TYPE().equals("11")) {
            if (activity.baseApplication.getLoginState() == 0) {
                DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", bean.getGROUP_TYPE());
                intent.putExtra("back", false);
                // The activity's schoolId is used when it is set. A blank one falls back to the
                // user's SchoolID.
                if (!CommonUtils.isBlank(activity.schoolId) && !activity.schoolId.equals("")) {
                    intent.putExtra("school_id", activity.schoolId);
                } else {
                    intent.putExtra("school_id", user.getSchoolID());
                }
                intent.putExtra("title", bean.getTITLE());
                activity.startActivityForIntent(CampusYingytActivity.class, intent);
            }

        } else if (activity.baseApplication.getLoginState() == 0) {
            DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", bean.getGROUP_TYPE());
            if (!CommonUtils.isBlank(activity.schoolId) && !activity.schoolId.equals("")) {
                intent.putExtra("school_id", activity.schoolId);
            } else {
                intent.putExtra("school_id", user.getSchoolID());
            }
            DebugLog.info("attention", user.getSchoolID());
            intent.putExtra("back", false);
            intent.putExtra("title",bean.getTITLE());
            activity.startActivityForIntent(CampusOtherActivity.class, intent);
        }
    }
}
