/*
 * Sends debug and info messages to Android's Log; a null message becomes the text "null".
 */
package com.service.log;

import android.util.Log;

/**
 * 推送服务的日志输出
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
