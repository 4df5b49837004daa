package com.jalnenor.util;

import android.content.Context;

/**
 * 按名称查找资源
 */
public class ResourceHelper {

	/**
	 * 按名称取 drawable 的资源id，没有该资源时返回0
	 */
	public static int getDrawableIdByName(Context context, String name) {
		if (CommonUtils.isBlank(name)) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
