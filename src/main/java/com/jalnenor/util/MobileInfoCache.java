package com.jalnenor.util;

import com.jalnenor.model.MobileInfoModel;

/**
 * 缓存最近一次查询到的话费、积分等手机信息（进程内有效）
 */
public class MobileInfoCache {

	private static MobileInfoCache instance;

	private MobileInfoModel model;

	private MobileInfoCache() {
	}

	public static synchronized MobileInfoCache getInstance() {
		if (instance == null) {
			instance = new MobileInfoCache();
		}
		return instance;
	}

	/** 缓存的手机信息，没有时为 null */
	public MobileInfoModel getModel() {
		return model;
	}

	public void saveModel(MobileInfoModel model) {
		this.model = model;
	}

	/** 字符串非 null 且去掉空白后不为空 */
	public static boolean isNotEmpty(String s) {
		return !CommonUtils.isBlank(s);
	}

	/** 是否为 http/https 网址 */
	public static boolean isUrl(String s) {
		if (CommonUtils.isBlank(s)) {
			return false;
		}
		String lower = s.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}
}
