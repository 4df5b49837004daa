/*
 * Handles taps on menu grid items by either opening the item's web page or opening a native screen
 * chosen by its menu code. Before a web item opens, it is marked as not new in local storage. The
 * record type used, logged-in or tourist, depends on the activity's loginState, and the first two
 * grid adapters are refreshed so the change shows at once. Native items map codes 100 to 109 to
 * screens, several of them blocked by a visitor dialog when the application's version code is 0. A
 * fixed item title opens the customisation screen for a result, and many branches write a
 * StatisticLogger record before navigating.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;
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
import com.jalnenor.ui.card.CardActivity;
import com.jalnenor.ui.findoldgoods.FindOldGoodsMainActivity;
import com.jalnenor.ui.groupbuy.GroupBuyListActivity;
import com.jalnenor.ui.newstory.SchoolNewsActivity;
import com.jalnenor.ui.school.SchoolActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    /**
     * Index of this listener's grid in activity.gridAdapterArray, so it must be a valid index into
     * that array.
     */
    final int position;

    MenuItemClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {

        // The tapped grid is refreshed before any other step, whatever the item turns out to be.
        activity.gridAdapterArray[position].notifyDataSetChanged();


        // Items are cast to Menu, so every adapter this listener serves must hold Menu objects.
        Menu menu = (Menu) parent.getAdapter().getItem(pos);
        String isWap = menu.getIsToWap();
        String menuName = menu.getName();
        // 是否跳到H5
        if ("1".equals(isWap)) {
            String url = menu.getWapUrl();
            // The url must be non-null and non-empty and the name non-null, or the tap does
            // nothing beyond the refresh above. Testing "".equals(url) before the null check does
            // not throw, because equals on a constant returns false for null.
            if (!"".equals(url) && url != null && menuName != null) {
                //对本地的数据设置为已读状态
                if (activity.loginState != 0) {
                    // With a nonzero loginState the item must be a MenuModel, and otherwise a
                    // MenuModelTourist; any other runtime type makes the cast throw. The record is
                    // saved back under its getMyId value.
                    MenuModel clickMenu = (MenuModel) menu;
                    clickMenu.setIsNew("0");
                    MenuUtils.updateMenuByMyId(activity.getSelfActivity(), clickMenu, clickMenu.getMyId());
                }else{
                    MenuModelTourist clickMenu = (MenuModelTourist) menu;
                    clickMenu.setIsNew("0");
                    MenuUtils.updateTouristByMyId(activity.getSelfActivity(), clickMenu, clickMenu.getMyId());
                }

                //即时刷新状态
                activity.gridAdapterArray[0].notifyDataSetChanged();
                // Refreshing both grids needs gridAdapterArray to hold at least two adapters.
                activity.gridAdapterArray[1].notifyDataSetChanged();

                AppUtil.openWebView(activity.getSelfActivity(), url, menuName,false,false);
            }
        } else {
            Menu clickedMenu = (Menu) parent.getAdapter().getItem(pos);
            String title = clickedMenu.getName();
            String menuCode = clickedMenu.getMenuCode();
            // Codes 100, 101, 102, 107 and 109 show the visitor login dialog when the version code
            // is 0 and open their screen otherwise. Codes 103, 104, 105, 106 and 108 open their
            // screen without that check. A code not listed falls through to the last test, and if
            // that fails too, nothing happens.
            if ("100".equals(menuCode)) {
                if(activity.baseApplication.getVersionCode() == 0){
                    DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
                }else{
                    StatisticLogger.appendRecordType02(activity.getSelfActivity());
                    activity.startActivityForNoIntent(CardActivity.class);
                }
            } else if ("104".equals(menuCode)) {
                StatisticLogger.appendRecordType06(activity.getSelfActivity());
                // Code 104 clears the application's logged-in flag before starting
                // BBSMainActivity.
                activity.baseApplication.setLoggedIn(false);
                activity.startActivityForNoIntent(BBSMainActivity.class);
            } else if ("101".equals(menuCode)) {
                if (activity.baseApplication.getVersionCode() == 0) {
                    DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
                } else {
                    activity.openCurriculum();
                }

            } else if ("103".equals(menuCode)) {
                StatisticLogger.appendRecordType09(activity.getSelfActivity());
                activity.startActivityForNoIntent(BusTicketsActivity.class);
            } else if ("106".equals(menuCode)) {
                StatisticLogger.appendRecordType04(activity.getSelfActivity());
                activity.startActivityForNoIntent(BussinessMainActivity.class);
            } else if ("105".equals(menuCode)) {
                StatisticLogger.appendRecordType03(activity.getSelfActivity());
                activity.startActivityForNoIntent(FindOldGoodsMainActivity.class);
            } else if ("102".equals(menuCode)) {
                if (activity.baseApplication.getVersionCode() == 0) {
                    DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
                } else {
                    StatisticLogger.appendRecordType12(activity.getSelfActivity());
                    // This screen is started with an explicit Intent so the left_in and left_out
                    // transition can be applied right after startActivity.
                    Intent intent_school_news = new Intent(
                            activity.getSelfActivity(), SchoolNewsActivity.class);
                    activity.startActivity(intent_school_news);
                    activity.overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                }

            } else if ("107".equals(menuCode)) {
                if (activity.baseApplication.getVersionCode() == 0) {
                    DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
                } else {
                    StatisticLogger.appendRecordType08(activity.getSelfActivity());
                    activity.openDataService();
                }
            } else if ("109".equals(menuCode)) {
                if (activity.baseApplication.getVersionCode() == 0) {
                    DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
                } else {
                    StatisticLogger.appendRecordType07(activity.getSelfActivity());
                    activity.startActivityForNoIntent(SchoolActivity.class);
                }

            } else if ("108".equals(menuCode)) {
                StatisticLogger.appendRecordType05(activity.getSelfActivity());
                activity.startActivityForNoIntent(GroupBuyListActivity.class);
            } else if (!"110".equals(menuCode) && "换一换".equals(title) && activity.loginState != 0) {
                Intent intent = new Intent(activity,
                        BusinessCustomActivity.class);
                if (!AppUtil.isClicked(activity.getSelfActivity())) {
                    AppUtil.markClicked(activity.getSelfActivity());

                }
                activity.startActivityForResult(intent, 10);
            }
        }
    }
}
