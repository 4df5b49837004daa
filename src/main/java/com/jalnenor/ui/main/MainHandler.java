/*
 * Dispatches messages on the main thread for MainActivity: background work posts results as
 * Message objects whose what code selects which activity field obj is written into and which show
 * or set method redraws the screen. Codes 2 to 11 are handled, and any other code is ignored after
 * the base Handler call. Each case casts obj to the type the sender must supply, so a mismatched
 * payload fails with ClassCastException. Code 4 carries no payload and drives banner
 * auto-scrolling.
 */
package com.jalnenor.ui.main;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.bean.FloWBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumResigtActivity;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;
import com.jalnenor.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 11:
                // An EduInforBean in obj is stored (time-based id, the user's school name) and
                // "uid,schoolId" saved as "edu_infor", for example "1001,s2", before opening the
                // curriculum home. A null obj opens registration.
                EduInforBean eduInfor = (EduInforBean) message.obj;
                if (eduInfor != null) {
                    String edu_info = eduInfor.getUserId() + "," + activity.userMessage.getSchoolID();
                    DebugLog.info("FOR_EDUINFOR", edu_info);
                    PreferenceHelper.saveValue(activity.getSelfActivity(), "edu_infor", edu_info);
                    eduInfor.setId(System.currentTimeMillis() + "");
                    eduInfor.setSchoolName(activity.userMessage.getUserSchool());
                    CurriculumEduInforDBUtils.addEduInforBean(activity.getSelfActivity(), eduInfor);
                    activity.startActivityForNoIntent(CurriculumHomeActivity.class);
                } else {
                    activity.startActivityForNoIntent(CurriculumResigtActivity.class);

                }
                break;
            case 10:
                // Stores the remote menu list; the redraw that follows passes extraMenus, as case
                // 9 does.
                activity.remoteMenus = (List) message.obj;
                activity.setMenus(activity.extraMenus);
                break;
            case 9:
                activity.extraMenus = (ArrayList) message.obj;
                activity.setMenus(activity.extraMenus);
                break;

            case 8:
                // obj must be a map whose "show" list is added as notice views and whose "cache"
                // list goes to showNotices together with the current loginState.
                HashMap mapMsg = (HashMap) message.obj;
                ArrayList shows = (ArrayList) mapMsg.get("show"), caches = (ArrayList) mapMsg.get("cache");
                activity.showNotices(activity.getSelfActivity(), caches, activity.loginState);
                activity.addNoticeViews(shows);
                break;
            case 7:
                ArrayList nts = (ArrayList) message.obj;
                activity.showFloors(nts);
                break;
            case 6:
                activity.ads = (ArrayList) message.obj;
                activity.showAdImages(activity.ads);
                break;
            case 5:
                activity.banners = (ArrayList) message.obj;
                activity.showBanners(activity.banners);
                break;
            case 4:
                // Auto-advance runs only with two or more banner pages; from the last page it
                // jumps to 0 without animation. For example, with 3 pages item 2 goes to 0, while
                // item 1 goes to 2 with the default smooth scroll.
                if (activity.pageViews != null && activity.pageViews.size() > 1)
                    if (activity.bannerPager.getCurrentItem() == activity.pageViews.size() - 1) {
                        activity.bannerPager.setCurrentItem(0, false);
                    } else {
                        activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
                    }
                break;
            case 3:
                // Code 3 only resets the flow display and leaves flowBean untouched.
                activity.flowController.reset();
                break;
            case 2:
                activity.flowBean = (FloWBean) message.obj;
                if (activity.pageViews != null && activity.pageViews.contains(activity.flowView)) {
                }
                // The flow data is always kept but shown only once userPhone is known; reset
                // clears the previous display first.
                if (activity.userPhone != null) {
                    activity.flowController.reset();
                    activity.flowController.showFlow(activity.flowBean, activity.userPhone);
                }
                break;
        }
    }
}
