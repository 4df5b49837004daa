package com.jalnenor.model;

/**
 * 会员模式下保存的宫格菜单（DbUtils 表 MenuModel）。
 */
public class MenuModel extends Menu {
    /** 系统配置标志：为 0 的模块不可删除 **/
    public int sysCfg;
    /** 模块说明，定制页点击时提示 **/
    public String des;
}
