package com.jalnenor.model;

/**
 * 游客模式下保存的宫格菜单（DbUtils 表 MenuModelTourist）。
 */
public class MenuModelTourist extends Menu {
}
