/*
 * Mutable public static fields that many screens read and write. None are synchronized or
 * persisted, so the values exist only in this process's memory.
 */
package com.jalnenor.storage;

import com.jalnenor.bean.busTickets.DepartureCityRsp;
import com.jalnenor.bean.busTickets.StartCityRsp;

import java.util.ArrayList;

/**
 * 本次运行中各界面共用的会话数据（登录、一卡通、汽车票等），进程结束即失效
 */
public class AppConfig {

	/** 服务接口的公共前缀 */
	public static String BASE_URL = "http://203.0.113.10:8080/mzone_app_new/";

	// 登录
	public static String cookie = "";
	/**
	 * Most login and card fields start as empty strings, so they can be concatenated without null
	 * checks; loginToken starts as null instead.
	 */
	public static String token = "";
	/** 网页单点登录用的令牌，未取得时为 null */
	public static String loginToken;
	public static String loginKey = "";
	public static String loginSession = "";
	public static String loginTitle = "";
	public static String loginAction = "";
	/** 分享页标题，用过一次即清空 */
	public static String pageTitle = "";

	// 一卡通
	public static String ecardServerUrl = "";
	public static String interfaceUrl = "";
	public static String schoolId = "";
	public static String schoolExtra = "";
	public static String cardAccount = "";

	// 汽车票
	public static String currentCity = "";
	/**
	 * The bus-ticket selection fields and lists start as null until a screen assigns them.
	 */
	public static String selectedCity;
	public static String startCarTime;
	public static ArrayList<StartCityRsp> startCityList;
	public static ArrayList<StartCityRsp> rideSiteList;
	public static ArrayList<DepartureCityRsp> reachSiteList;
}
