/*
 * Stores and loads app menu lists in the local database through xUtils DbUtils, with a Gson-parsed
 * raw resource as the last fallback. Two tables are kept: one for tourist menus and one for the
 * regular menus. Both save methods drop the table and rewrite it. The load methods fall back step
 * by step: stored menus, then stored tourist menus, then the raw JSON file. Every database call
 * catches DbException and only prints it, so a failure shows up to callers as a missing or partial
 * result, never as an exception.
 */
package com.jalnenor.ui.businesscustom.menu;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.model.MenuModelTourist;
import com.jalnenor.util.AppUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * Dropping the table first makes the save a full replacement. A DbException partway through
     * leaves only the entries saved before it. Each element must really be a MenuModelTourist, or
     * the cast throws an uncaught ClassCastException.
     */
    public static void saveTouristMenus(Context context, List<Menu> list) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            if (dbUtils.tableIsExist(MenuModelTourist.class)) {
                dbUtils.dropTable(MenuModelTourist.class);
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                dbUtils.save((MenuModelTourist) list.get(i));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<Menu> loadTouristMenus(Context context, int resId) {
        DbUtils dbUtils = DbUtils.create(context);
        List<Menu> menus = null;
        // Starts false, so a failed existence check skips the query and goes straight to the raw
        // resource.
        boolean tableExists = false;
        try {
            tableExists = dbUtils.tableIsExist(MenuModelTourist.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tableExists) {
            try {
                menus = dbUtils.findAll(Selector.from(MenuModelTourist.class));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Covers a missing table, a failed query, or a null result from findAll. In each case the
        // bundled resource supplies the menus.
        if (menus == null) {
            menus = loadMenusFromRaw(context, resId);
        }
        return menus;
    }

    public static void saveMenus(Context context, List<Menu> list) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            if (dbUtils.tableIsExist(MenuModel.class)) {
                dbUtils.dropTable(MenuModel.class);
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MenuModel menu = (MenuModel) list.get(i);
                // Stores the list position so a sorted load can restore this order. For example,
                // saving [A, B, C] gives menuSort 0, 1, 2.
                menu.setMenuSort(i);
                dbUtils.save(menu);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<Menu> loadMenus(Context context, int appVersion, int resId) {
        DbUtils dbUtils = DbUtils.create(context);
        List<Menu> list = null;
        // Starts true, unlike loadTouristMenus, so a failed existence check still attempts the
        // query.
        boolean tableExists = true;
        try {
            tableExists = dbUtils.tableIsExist(MenuModel.class);
            DebugLog.info("MenuUtils", tableExists);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tableExists) {
            try {
                // Only in this branch are rows ordered by menuSort, the position saveMenus wrote.
                // Both branches keep only rows whose appVersion is at or below the caller's
                // version.
                if (AppUtil.isClicked(context)) {
                    list = dbUtils.findAll(Selector.from(MenuModel.class).where("appVersion", "<=", Integer.valueOf(appVersion)).orderBy("menuSort", false));
                } else {
                    list = dbUtils.findAll(Selector.from(MenuModel.class).where("appVersion", "<=", Integer.valueOf(appVersion)));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        List<Menu> menus = list;
        if (menus == null) {
            // No stored menus: convert the tourist menus into MenuModel entries
            List<Menu> touristmenu = loadTouristMenus(context, resId);
            menus = new ArrayList();
            for (Menu menu : touristmenu) {
                MenuModel model = new MenuModel();
                model.setId(menu.getId());
                model.setMyId(menu.getMyId());
                model.setName(menu.getName());
                model.setIconUrl(menu.getIconUrl());
                model.setMenuIcon(menu.getMenuIcon());
                model.setIsToWap(menu.getIsToWap());
                model.setWapUrl(menu.getWapUrl());
                model.setMenuStatu(menu.getMenuStatu());
                model.setAppVersion(menu.getAppVersion());
                model.setMenuSort(menu.getMenuSort());
                model.setMenuCode(menu.getMenuCode());
                model.setIs_template(menu.getIs_template());
                model.setIsNew(menu.getIsNew());
                menus.add(model);
            }
        }
        return menus;
    }

    public static List<Menu> loadMenusFromRaw(Context context, int resId) {
        Gson gson = new Gson();
        InputStream inputStream = context.getResources().openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        // Lines are joined without separators. This is harmless for JSON, where line breaks only
        // separate tokens.
        StringBuffer sb = new StringBuffer();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gson returns null for empty input, so an empty resource yields a null list.
        return (List) gson.fromJson(sb.toString(), new MenuListType().getType());
    }

    /**
     * Removes only the regular menus. The next loadMenus call then falls back to the tourist menus
     * or the raw resource.
     */
    public static void clearMenus(Context context) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            if (dbUtils.tableIsExist(MenuModel.class)) {
                dbUtils.dropTable(MenuModel.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateMenuByMyId(Context context, MenuModel menuModel, String myId) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            // Writes menuModel's column values to every row whose myId matches. Zero matching rows
            // changes nothing.
            dbUtils.update(menuModel, WhereBuilder.b("myId", "=", myId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateTouristByMyId(Context context, MenuModelTourist menuModel, String myId) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            // Same as updateMenuByMyId, but against the tourist menu table.
            dbUtils.update(menuModel, WhereBuilder.b("myId", "=", myId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateMenuById(Context context, MenuModel menuModel, int id) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            // Matches on the numeric id column instead of myId.
            dbUtils.update(menuModel, WhereBuilder.b("id", "=", Integer.valueOf(id)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
