/*
 * Requests the home grid menu config and the special-menu config, each through a config callback
 * that passes the decrypted reply to the caller's ResultCallback. Also converts parsed
 * MainMenuBean lists into Menu objects. convertMenus builds tourist or regular models by type and
 * maps each grid code to a local icon name. toTouristMenus builds a smaller tourist model, and
 * saveMenuList picks the tourist or regular store by version code.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;

import com.jalnenor.bean.MainMenuBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.model.MenuModelTourist;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainMenuConfig {

    public static void loadMenu(Context context, final ResultCallback callback) {
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=gridConfig";
        DebugLog.info("MainMenuConfig", url);

        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if ((application.getUserMessage(context) != null)
                && (application.getVersionCode() != 0) || (application.getVersionCode() == 0)) {

        }

        // The grid request always sends areaCode "-1" and type "1", whatever the user.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("areaCode", "-1");
        params.put("type", "1");

        new NetClient().postJsonEncrypted(context, url, params, new ConfigCallbackB(callback));
    }

    public static void loadSpecialMenu(Context context, ResultCallback callback) {
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=gridConfigSpecial";

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The special-menu request sends an empty parameter map.
        new NetClient().postJsonEncrypted(context, url, params, new ConfigCallbackC(callback));
    }

    /**
     * Codes are compared exactly; an unlisted code such as "111" falls back to "default_icon", and
     * a null code throws, since equals is called on it.
     */
    private static String iconForCode(String code) {
        if (code.equals("100")) {
            return "yicard";
        } else if (code.equals("104")) {
            return "campusbbs";
        } else if (code.equals("101")) {
            return "timetable";
        } else if (code.equals("103")) {
            return "qiche_icon";
        } else if (code.equals("106")) {
            return "juhui_icon";
        } else if (code.equals("105")) {
            return "findold";
        } else if (code.equals("102")) {
            return "campusnews";
        } else if (code.equals("107")) {
            return "mobilelife";
        } else if (code.equals("109")) {
            return "campusapp";
        } else if (code.equals("108")) {
            return "tuangou";
        }else if (code.equals("110")) {
            return "handentain";
        }else if (code.equals("换一换")) {
            return "add_businesses";
        }
        return "default_icon";
    }

    public static List<Menu> convertMenus(ArrayList<MainMenuBean> array,
                                          int type, int versionCode) {

        ArrayList<Menu> list = new ArrayList<>();
        // type 0 builds MenuModelTourist entries and any other value builds MenuModel; both
        // branches fill the same fields, so the lists differ only in element class.
        if (type == 0) {
            // An empty array yields an empty list; a null array throws in the for-each.
            for (MainMenuBean bean : array) {
                MenuModelTourist menu = new MenuModelTourist();
                // ID and ORDER_CODE must be decimal integer strings; a non-numeric or null value
                // throws NumberFormatException and aborts the whole conversion.
                menu.setId(Integer.parseInt(bean.getID()));
                menu.setMyId(bean.getID());
                menu.setName(bean.getITEM_TITLE());
                menu.setIconUrl(bean.getITEM_URL());
                // Example: GRID_CODE "101" gives "timetable", and an unlisted code gives
                // "default_icon".
                menu.setMenuIcon(iconForCode(bean.getGRID_CODE()));
                menu.setIsToWap(bean.getIS_TO_WAP());
                menu.setWapUrl(bean.getGRID_URL());
                menu.setMenuStatu(bean.getDELETE_FLAG());
                menu.setAppVersion(versionCode);
                menu.setMenuSort(Integer.parseInt(bean.getORDER_CODE()));
                menu.setMenuCode(bean.getGRID_CODE());
                menu.setIs_template(bean.getIS_TEMPLATE());
                menu.setIsNew("0");
                list.add(menu);
            }
        } else {
            for (MainMenuBean bean : array) {
                MenuModel menu = new MenuModel();
                menu.setId(Integer.parseInt(bean.getID()));
                menu.setMyId(bean.getID());
                menu.setName(bean.getITEM_TITLE());
                menu.setIconUrl(bean.getITEM_URL());
                menu.setMenuIcon(iconForCode(bean.getGRID_CODE()));
                menu.setIsToWap(bean.getIS_TO_WAP());
                menu.setWapUrl(bean.getGRID_URL());
                menu.setMenuStatu(bean.getDELETE_FLAG());
                menu.setAppVersion(versionCode);
                menu.setMenuSort(Integer.parseInt(bean.getORDER_CODE()));
                menu.setMenuCode(bean.getGRID_CODE());
                menu.setIs_template(bean.getIS_TEMPLATE());
                menu.setIsNew("0");
                list.add(menu);
            }
        }
        return list;
    }

    static void saveMenuList(Context context, List<Menu> menu, int versionCode) {
        // versionCode 0 routes to the tourist store and anything else to the regular store,
        // matching the userVersion check in MainDataLoader.loadMenus.
        if (versionCode != 0) {
            MenuUtils.saveMenus(context, menu);
        } else {
            MenuUtils.saveTouristMenus(context, menu);
        }
    }

    /**
     * Builds tourist models with only id, name, icon URL and sort order, reading TITLE and PIC
     * where convertMenus reads ITEM_TITLE and ITEM_URL. No icon name, wap fields or status are
     * set.
     */
    public static List<Menu> toTouristMenus(ArrayList<MainMenuBean> array,
                                            int type, int versionCode) {
        ArrayList<Menu> list = new ArrayList<>();
        for (MainMenuBean bean : array) {
            MenuModelTourist menu = new MenuModelTourist();
            menu.setId(Integer.parseInt(bean.getID()));
            menu.setMyId(bean.getID());
            menu.setName(bean.getTITLE());
            menu.setIconUrl(bean.getPIC());
            // ORDER_CODE and ID parsing fail on non-numeric input the same way as in convertMenus.
            menu.setMenuSort(Integer.parseInt(bean.getORDER_CODE()));
            list.add(menu);
        }
        return list;
    }
}
