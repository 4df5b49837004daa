/*
 * Turns a grid-menu reply into the Menu list for the main screen. It merges that list with the
 * locally cached menus to set each item's new flag, posts the result to the Handler as message 9,
 * then filters it and saves it back to the cache. A nonzero showFlag takes the logged-in path
 * against menus cached by version and category; showFlag 0 takes the tourist path against tourist
 * menus. Except on the logged-in clicked path, a built-in "111" hot-sales item is appended when
 * the server list has none.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.bean.MainMenuBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.model.MenuModelTourist;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.ui.main.MainActivity;
import com.jalnenor.ui.main.MainFragment;
import com.jalnenor.ui.main.dashboard.VersionHelper;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for grid view menu request.
 */
final class GridViewCallback implements ResultCallback {

    private final Context context;
    /**
     * Zero selects the tourist path; any other value selects the logged-in path and cache.
     */
    private final int showFlag;
    /**
     * Category passed to the local menu loaders to choose which cached menus the server list is
     * compared with.
     */
    private final int categoryId;
    private final Handler handler;

    GridViewCallback(Context context, int showFlag, int categoryId, Handler handler) {
        this.context = context;
        this.showFlag = showFlag;
        this.categoryId = categoryId;
        this.handler = handler;
    }

    @Override
    public void fail() {
        // Only logs; no message is posted to the handler on failure.
        DebugLog.error("loadGridView", "加载宫格失败");
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("loadGridView", code + " main menu data = " + result);
        if (code.equals("0")) {
            Gson gson = new Gson();

            ArrayList<MainMenuBean> gridList = gson.fromJson(result,
                    new GridMenuListType().getType());
            List<Menu> tmpmenus = new ArrayList<Menu>();

            VersionHelper versionHelper = new VersionHelper();
            int curVersionCode = versionHelper.getVersionCode(context);
            // menus is cleared and appended to further down, so this conversion must return a
            // modifiable list.
            List<Menu> menus = MainMenuConfig.convertMenus(gridList, showFlag, curVersionCode);
            List<Menu> temp = new ArrayList<>();
            // 取本地缓存的菜单数据
            if (showFlag != 0) {
                // Starts at -1, so with an empty cache every server item whose parsed ID is 0 or
                // more counts as newer.
                int menuID = -1;
                List<Menu> listLocal = MenuUtils.loadMenus(context, curVersionCode, categoryId);
                // Finds the largest cached ID; for example, cached IDs 3, 7 and 5 give menuID 7.
                for (int i = 0, size = listLocal.size(); i < size; i++) {
                    Menu menu = listLocal.get(i);
                    int id = ParseUtils.parseInt(menu.getMyId());
                    if (id > menuID) {
                        menuID = id;
                    }
                }
                DebugLog.info("MainRequest", "本地最新数据ID=" + menuID);
                // When AppUtil.isClicked is true, the list is rebuilt from new server items plus
                // kept cached items instead of being patched in place.
                if (AppUtil.isClicked(context)) {
                    // 先处理服务器返回的数据，找出ID大于本地最新MenuID的数据设置flag为1，存入list
                    Menu menu = null;
                    Menu myMenu = null;
                    // Server items newer than the cache are marked "1" and placed first. With
                    // menuID 7, server IDs 5 and 9 put only item 9 here.
                    for (int i = 0; i < menus.size(); i++) {
                        menu = menus.get(i);
                        int id = ParseUtils.parseInt(menu.getMyId());
                        if (id > menuID) {
                            menu.setIsNew("1");
                            temp.add(menu);
                        }
                    }
                    // 再处理本地的数据，将需要保存下来的存入list
                    for (int i = 0; i < listLocal.size(); i++) {
                        myMenu = listLocal.get(i);
                        int id = ParseUtils.parseInt(myMenu.getMyId());
                        // 当月热销菜单直接保留
                        if (myMenu.getMenuCode().equals("111")) {
                            temp.add(myMenu);
                        } else {
                            boolean hasSame = false;
                            for (int j = 0; j < menus.size(); j++) {
                                Menu serverMenu = menus.get(j);
                                int serverId = ParseUtils.parseInt(serverMenu.getMyId());
                                if (id == serverId) {
                                    hasSame = true;
                                }
                            }
                            // 只保留服务器返回的数据中也有的菜单
                            if (hasSame) {
                                temp.add(myMenu);
                            }
                        }
                    }
                    // Swaps in the merged contents, so menus stays the same object that is later
                    // posted, filtered and saved.
                    menus.clear();
                    menus.addAll(temp);
                } else {
                    // Marks server items newer than the cache with "1". The loop below then copies
                    // the cached isNew value onto any server item whose ID string matches a cached
                    // one, so known items keep their local flag.
                    for (int i = 0; i < menus.size(); i++) {
                        Menu menu = menus.get(i);
                        int id = ParseUtils.parseInt(menu.getMyId());
                        if (id > menuID) {
                            menu.setIsNew("1");
                        }
                    }

                    int length = menus.size();
                    // 将本地已有的数据当前状态缓存过来
                    for (int i = 0; i < length; i++) {
                        Menu menu = menus.get(i);
                        String menuId = menu.getMyId();
                        for (int j = 0; j < listLocal.size(); j++) {
                            Menu localMenu = listLocal.get(j);
                            String localMenuId = localMenu.getMyId();
                            // Items newer than the cache have no cached match, so their "1" mark
                            // stands.
                            if (menuId.equals(localMenuId)) {
                                menu.setIsNew(localMenu.getIsNew());
                            }
                        }
                    }
                    // 判断服务器返回的数据中是否有当月热销这个菜单
                    boolean containHuoHu = false;
                    for (Menu menu : menus) {
                        if (menu.getMenuCode().equals("111")) {
                            containHuoHu = true;
                        }
                    }

                    if (!containHuoHu) {
                        // The logged-in path builds the fallback as a MenuModel; the tourist path
                        // below uses MenuModelTourist.
                        MenuModel firefoxMenu = new MenuModel();
                        firefoxMenu.setId(12);
                        firefoxMenu.setMyId("12");
                        firefoxMenu.setName("当月热销");
                        firefoxMenu.setMenuSort(12);
                        firefoxMenu.setMenuStatu("1");
                        firefoxMenu.setMenuIcon("dangyuerexiao");
                        firefoxMenu.setMenuCode("111");
                        firefoxMenu.setAppVersion(1.0f);
                        menus.add(firefoxMenu);
                    }
                }
            } else {
                // 游客模式，取本地缓存的游客模式数据
                int menuID = -1;
                // The tourist cache is looked up by category only, without the version code the
                // logged-in cache uses.
                List<Menu> listLocal = MenuUtils.loadTouristMenus(context, categoryId);
                for (int i = 0; i < listLocal.size(); i++) {
                    Menu menu = listLocal.get(i);
                    int id = ParseUtils.parseInt(menu.getMyId());
                    if (id > menuID) {
                        menuID = id;
                    }
                }
                DebugLog.info("MainRequest", "本地最新数据ID=" + menuID);

                // 先遍历所有数据，将id大于menuID的标记为最新数据
                for (int i = 0; i < menus.size(); i++) {
                    // Same marking, state copying and "111" fallback as the logged-in non-clicked
                    // path, checked against the tourist cache.
                    Menu menu = menus.get(i);
                    int id = ParseUtils.parseInt(menu.getMyId());
                    if (id > menuID) {
                        menu.setIsNew("1");
                    }
                }

                int length = menus.size();
                // 将本地已有的数据当前状态缓存过来
                for (int i = 0; i < length; i++) {
                    Menu menu = menus.get(i);
                    String menuId = menu.getMyId();
                    for (int j = 0; j < listLocal.size(); j++) {
                        Menu localMenu = listLocal.get(j);
                        String localMenuId = localMenu.getMyId();
                        if (menuId.equals(localMenuId)) {
                            menu.setIsNew(localMenu.getIsNew());
                        }
                    }
                }
                // 判断服务器返回的数据中是否有当月热销这个菜单
                boolean containHuoHu = false;
                for (Menu menu : menus) {
                    if (menu.getMenuCode().equals("111")) {
                        containHuoHu = true;
                    }
                }

                if (!containHuoHu) {
                    MenuModelTourist firefoxMenu = new MenuModelTourist();
                    firefoxMenu.setId(12);
                    firefoxMenu.setMyId("12");
                    firefoxMenu.setName("当月热销");
                    firefoxMenu.setMenuSort(12);
                    firefoxMenu.setMenuStatu("1");
                    firefoxMenu.setMenuIcon("dangyuerexiao");
                    firefoxMenu.setMenuCode("111");
                    firefoxMenu.setAppVersion(1.0f);
                    menus.add(firefoxMenu);
                }

            }

            // Sets the shared static MainActivity flag on every successful load, before the menus
            // are posted.
            MainActivity.useLayoutAnimation = true;
            Message msg = this.handler.obtainMessage();
            msg.obj = menus;
            msg.what = 9;
            this.handler.sendMessage(msg);

            // Filtering and saving run after the message is sent and work on the same list object
            // the message carries.
            MainFragment.filterMenusByLogin(this.context, menus, showFlag);

            // 缓存菜单数据
            MainMenuConfig.saveMenuList(this.context, menus, showFlag);
        } else if (code.equals("-1")) {
        }
    }
}
