/*
 * Thin wrapper over android.util.Log at four levels; String.valueOf turns a null message into
 * "null" instead of throwing.
 */
package com.jalnenor.log;

import android.util.Log;

/**
 * 日志输出：tag 加任意对象（按 String.valueOf 输出）。
 */
public class DebugLog {

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
