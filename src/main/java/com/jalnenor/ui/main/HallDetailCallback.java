/*
 * Applies results delivered as Message objects to the MainFragment host on this handler's looper,
 * dispatching on msg.what. Codes 2 and 3 drive the flow display through host.flowHolder. Code 4
 * steps the banner pager and is sent by AutoScrollTask. Codes 5 to 10 store loaded banners,
 * promotion ads, floors, notices and menus on host and render them. Code 11 routes into the
 * curriculum screens, and 12 refreshes both grid page adapters. Each payload is cast unchecked
 * from msg.obj, so a sender must attach the type that matches its code.
 */
package com.jalnenor.ui.main;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.bean.Advertise.AdvertiseBean;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;
import com.jalnenor.bean.FloWBean;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumResigtActivity;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class HallDetailCallback extends Handler {
    final MainFragment host;

    HallDetailCallback(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 2:// 有流量的情况
                    host.flowData = (FloWBean) msg.obj;
                    if (host.bannerViews != null && host.bannerViews.contains(host.flowView)) {
                    }
                    // The flow is redrawn only once the user's phone is known; otherwise flowData
                    // is stored and nothing is redrawn.
                    if (host.userPhone != null) {
                        host.flowHolder.reset();
                        host.flowHolder.showFlow(host.flowData, host.userPhone);
                    }
                    break;
                case 3:// top刷新流量
                    // RefreshListener2 sends this at the start of a pull to refresh, clearing the
                    // flow display.
                    host.flowHolder.reset();
                    break;
                case 4:
                    // Needs at least two pages. Example with 3 views: items 0 and 1 advance with
                    // animation to 1 and 2, and item 2 jumps back to 0 without animation, so the
                    // auto scroll loops.
                    if (host.bannerViews != null && host.bannerViews.size() > 1) {
                        if (host.banner.getCurrentItem() == host.bannerViews.size() - 1) {
                            host.banner.setCurrentItem(0, false);
                        } else {
                            host.banner.setCurrentItem(host.banner.getCurrentItem() + 1);
                        }
                    }
                    break;
                case 5:
                    host.banners = (ArrayList<AdvertiseBean>) msg.obj;
                    host.showBanners(host.banners);// 更新banner
                    break;
                case 6:
                    host.promotionAds = (ArrayList<YingXiaoAdbean>) msg.obj;
                    host.loadPromotionAds(host.promotionAds);
                    break;
                case 7:// 楼层更新
                    ArrayList topMenus = (ArrayList) msg.obj;
                    host.showFloors(topMenus);
                    break;
                case 8:// 通知公告更新
                    // The payload map carries "show", the notices to display, and "cache", the new
                    // notices saved to the database before the notice bar is filled.
                    HashMap hashMapGongges = (HashMap) msg.obj;
                    ArrayList shows = (ArrayList) hashMapGongges.get("show");
                    ArrayList caches = (ArrayList) hashMapGongges.get("cache");
                    // The dialog receives the cached notices together with the login state, while
                    // the bar is filled from the show list.
                    host.showNoticeDialog(host.getSelfActivity(), caches, host.loginState);
                    host.showNoticeBar(shows);
                    break;
                case 9: // 缓存本地菜单
                    // Code 9 both caches the local menus on host and renders them.
                    host.localMenus = (ArrayList) msg.obj;
                    host.setMenus(host.localMenus);
                    break;
                case 10: // 显示接口上的菜单
                    host.apiMenus = (List) msg.obj;
                    // Stores the API list on host, then renders with localMenus, as code 9 does.
                    host.setMenus(host.localMenus);
                    break;
                case 11:
                    EduInforBean eduInfor = null;
                    eduInfor = (EduInforBean) msg.obj;
                    if (eduInfor != null) {
                        // Gives the record a millisecond timestamp as its id before it is saved.
                        eduInfor.setId(System.currentTimeMillis() + "");
                        // Only a school ID equal to the user's saves the record, with the user's
                        // school name filled in, and opens the curriculum home. A different school
                        // or a null payload opens the registration screen. getSchoolId() must be
                        // non-null here.
                        if (eduInfor.getSchoolId().equals(host.userMessage.getSchoolID())) {
                            eduInfor.setSchoolName(host.userMessage.getUserSchool());
                            CurriculumEduInforDBUtils.addEduInforBean(host.getSelfActivity(), eduInfor);
                            host.startActivityWithoutIntent(CurriculumHomeActivity.class);
                        } else {
                            host.startActivityWithoutIntent(CurriculumResigtActivity.class);
                        }
                    } else {
                        host.startActivityWithoutIntent(CurriculumResigtActivity.class);
                    }
                    break;
                case 12:
                    // Both adapters are notified only when both exist; if either is null, neither
                    // is refreshed.
                    if (host.gridPageAdapters[0] != null && host.gridPageAdapters[1] != null) {
                        host.gridPageAdapters[0].notifyDataSetChanged();
                        host.gridPageAdapters[1].notifyDataSetChanged();
                    }
                    break;
            }

        } catch (Exception e) {
        }
    }
}
