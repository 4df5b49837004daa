/*
 * Grid menu item whose public fields are filled by Gson from JSON and stored by reflection in the
 * member and tourist tables through its subclasses. Getter and setter pairs mirror the persisted
 * fields and hold values unchanged. netBmp is transient, so both Gson and Java serialization skip
 * it.
 */
package com.jalnenor.model;

import android.graphics.Bitmap;

/**
 * 宫格菜单项。
 * Field names match res/raw/menu_data.json (read with Gson) and the columns that the
 * xUtils DbUtils stand-in stores by reflection for the MenuModel / MenuModelTourist tables.
 */
public class Menu {
    /** 网络图标，运行时加载，不入库也不参与JSON解析 **/
    public transient Bitmap netBmp;
    /** 新消息条数 **/
    public int count;

    /**
     * An int copy of the server id, used as the table key.
     */
    public int id;  // 主键，与myId同值
    public String myId;  // 服务器菜单ID
    public String name;  // 菜单名称
    public String menuIcon;  // 本地图标名(drawable)
    public String iconUrl;  // 网络图标地址
    public String isToWap;  // "1" 打开wap页面
    public String wapUrl;  // wap地址
    /**
     * The truncated name must stay as it is, because the JSON key and the reflected column both
     * match the field name.
     */
    public String menuStatu;  // 菜单状态
    /**
     * A float, while every other flag and code here is a String; a JSON number such as 3.5 fills
     * it directly.
     */
    public float appVersion;  // 适用的版本号
    public int menuSort;  // 排序
    public String menuCode;  // 菜单编码
    /**
     * The underscored name is matched literally by Gson and by the reflective table mapping, so
     * renaming it breaks both.
     */
    public String is_template;  // 是否模板菜单
    public String isNew;  // "1" 新菜单

    /**
     * The accessors add no logic, so writing through a setter and writing to the public field have
     * the same effect.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIsToWap() {
        return isToWap;
    }

    public void setIsToWap(String isToWap) {
        this.isToWap = isToWap;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getMenuStatu() {
        return menuStatu;
    }

    public void setMenuStatu(String menuStatu) {
        this.menuStatu = menuStatu;
    }

    public float getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(float appVersion) {
        this.appVersion = appVersion;
    }

    public int getMenuSort() {
        return menuSort;
    }

    public void setMenuSort(int menuSort) {
        this.menuSort = menuSort;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getIs_template() {
        return is_template;
    }

    public void setIs_template(String is_template) {
        this.is_template = is_template;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
