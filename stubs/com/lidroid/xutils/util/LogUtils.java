/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * LogUtils: error logging tagged with the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(String msg, Throwable tr) {
        Log.e(callerTag(), msg == null ? "" : msg, tr);
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(LogUtils.class.getName())) {
                String simple = name.substring(name.lastIndexOf('.') + 1);
                return simple.length() > 23 ? simple.substring(0, 23) : simple;
            }
        }
        return "LogUtils";
    }
}
