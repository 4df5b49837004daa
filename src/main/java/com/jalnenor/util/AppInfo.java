/*
 * Reads the display width and height in pixels from the context's resources.
 */
package com.jalnenor.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class AppInfo {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
