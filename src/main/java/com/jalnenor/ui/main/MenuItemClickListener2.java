/*
 * Handles taps in one page of the main menu grid held by MainFragment. The tapped Menu either
 * points to a web page (isToWap "1") or carries a menu code that selects a native screen. On the
 * web path, its new badge is cleared in storage and the four grid pages are refreshed before the
 * page opens. Most branches first append a statistic record with the menu code, and several codes
 * require a logged-in user, showing the visitor login dialog otherwise. position is the index of
 * the page adapter this listener belongs to.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.account.StatisticLogger;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.model.MenuModelTourist;
import com.jalnenor.ui.business.BussinessMainActivity;
import com.jalnenor.ui.businesscustom.BusinessCustomActivity;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.ui.bustickets.BusTicketsActivity;
import com.jalnenor.ui.campusbbs.BBSMainActivity;
import com.jalnenor.ui.findoldgoods.FindOldGoodsMainActivity;
import com.jalnenor.ui.groupbuy.GroupBuyListActivity;
import com.jalnenor.ui.hotsell.HotSellMainActivity;
import com.jalnenor.ui.newstory.SchoolNewsActivity;
import com.jalnenor.ui.school.SchoolActivity;
import com.jalnenor.ui.timetable.TimetableMainActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
    final MainFragment owner;
    final int position;

    MenuItemClickListener2(MainFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int item, long id) {
        // Refreshes this listener's own page before anything else; position must index a non-null
        // entry of gridPageAdapters.
        owner.gridPageAdapters[position].notifyDataSetChanged();
        Menu m = (Menu) parent.getAdapter().getItem(item);
        String isToWap = m.getIsToWap();
        String name = m.getName();
        // Only the exact string "1" selects the web path; null or any other value falls through to
        // the menu-code dispatch.
        if("1".equals(isToWap)) {
            String wapUrl = m.getWapUrl();
            String menuCode = m.getMenuCode();
            StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
            // The page opens only when wapUrl is non-empty and non-null and name is non-null;
            // otherwise the tap is just logged.
            if(!"".equals(wapUrl) && wapUrl != null && name != null){
                // The item type must match the login state: a logged-in fragment expects a
                // MenuModel and a visitor a MenuModelTourist, or the cast fails. isNew "0" is
                // saved by myId so the badge stays cleared.
                if (owner.loginState != 0) {
                    ((MenuModel) m).setIsNew("0");

                    MenuUtils.updateMenuByMyId(owner.getSelfActivity(), (MenuModel) m, ((MenuModel) m).getMyId());

                } else {
                    ((MenuModelTourist) m).setIsNew("0");

                    MenuUtils.updateTouristByMyId(owner.getSelfActivity(), (MenuModelTourist) m, ((MenuModelTourist) m).getMyId());

                }
                // Refreshes pages 0 to 3 so the cleared badge shows wherever the item appears; a
                // null page is skipped, but the array must hold at least four slots.
                if (owner.gridPageAdapters[0] != null) {
                    owner.gridPageAdapters[0].notifyDataSetChanged();
                }
                if (owner.gridPageAdapters[1] != null) {
                    owner.gridPageAdapters[1].notifyDataSetChanged();
                }
                if (owner.gridPageAdapters[2] != null) {
                    owner.gridPageAdapters[2].notifyDataSetChanged();
                }
                if (owner.gridPageAdapters[3] != null) {
                    owner.gridPageAdapters[3].notifyDataSetChanged();
                }
                AppUtil.openWebView(owner.getSelfActivity(), wapUrl, name, false,false);
            }


        }else {
            // Code branches are tested before the title, so an item whose code matches one of them
            // never reaches the title check further down.
            Menu curMenu = (Menu) parent.getAdapter().getItem(item);
            String title = curMenu.getName();
            String menuCode = curMenu.getMenuCode();
            if ("100".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                // Codes 100, 101, 102, 107 and 109 check application.getLoginState(); state 0
                // means visitor and shows the login dialog instead of the screen.
                if (owner.application.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(owner.getSelfActivity()).show();
                } else {
                    // Code 100 switches the shared tab host to tab index 1 rather than starting an
                    // activity.
                    MainTabActivity.tabHost.setCurrentTab(1);
                }
            } else if ("104".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                // Code 104 sets the application's logged-in flag to false before opening the
                // board.
                owner.application.setLoggedIn(false);
                owner.startActivityWithoutIntent(BBSMainActivity.class);
            } else if ("101".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                if (owner.application.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(owner.getSelfActivity()).show();
                } else {
                    // The timetable path writes a second record, of type 01, in addition to the
                    // tagged one.
                    StatisticLogger.appendRecordType01(owner.getSelfActivity());
                    owner.startActivityWithoutIntent(TimetableMainActivity.class);
                }
            } else if ("103".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                owner.startActivityWithoutIntent(BusTicketsActivity.class);
            } else if ("106".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                owner.startActivityWithoutIntent(BussinessMainActivity.class);
            } else if ("105".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                owner.startActivityWithoutIntent(FindOldGoodsMainActivity.class);
            } else if ("102".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                if (owner.application.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(owner.getSelfActivity()).show();
                } else {
                    Intent intent = new Intent(owner.getSelfActivity(),
                            SchoolNewsActivity.class);
                    owner.startActivity(intent);
                    // School news starts with a left-slide transition instead of the default
                    // animation.
                    owner.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            } else if ("107".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                if (owner.application.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(owner.getSelfActivity()).show();
                } else {
                    owner.openMobileLife();
                }
            } else if ("109".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                if (owner.application.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(owner.getSelfActivity()).show();
                } else {
                    owner.startActivityWithoutIntent(SchoolActivity.class);
                }
            } else if ("108".equals(menuCode)) {
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
                owner.startActivityWithoutIntent(GroupBuyListActivity.class);
            }else if("110".equals(menuCode)){
                // Code 110 is only logged.
                StatisticLogger.appendTaggedRecord(owner.getSelfActivity(),menuCode);
            } else if ("换一换".equals(title)) {
                // This title-matched entry uses the fragment's loginState, not the application's,
                // and does nothing for a visitor; the clicked mark is set once and the result
                // comes back with request code 10.
                if (owner.loginState != 0) {
                    Intent intent = new Intent(owner.getSelfActivity(),
                            BusinessCustomActivity.class);
                    if (!AppUtil.isClicked(owner.getSelfActivity())) {
                        AppUtil.markClicked(owner.getSelfActivity());
                    }
                    owner.startActivityForResult(intent, 10);
                }
            }else if ("111".equals(menuCode)) {
                // Code 111 writes no statistic record and returns its result with request code
                // 111.
                Intent intent = new Intent(owner.getSelfActivity(),
                        HotSellMainActivity.class);
                owner.startActivityForResult(intent, 111);
            }
        }
    }
}
