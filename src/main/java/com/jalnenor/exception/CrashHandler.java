/*
 * Installs one process-wide handler for uncaught exceptions. The handler logs the throwable's
 * stack trace, prefixed by the class name of the last registered Activity, then passes the
 * throwable to whichever default handler was installed before it. init has to run before a crash
 * can be seen, and register is called as screens are created.
 */
package com.jalnenor.exception;

import android.app.Activity;

import com.jalnenor.log.DebugLog;

/**
 * 未捕获异常处理：记录异常和当时的界面，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Activity currentActivity;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        // The check stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /** 记下最近创建的界面，出错时一并记录。 */
    public void register(Activity activity) {
        // Each call replaces the previous activity, and the reference stays until the next call.
        currentActivity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DebugLog.error(TAG, (currentActivity == null ? "" : currentActivity.getClass().getName() + ": ")
                + android.util.Log.getStackTraceString(ex));
        // Handing on keeps whatever the earlier handler does, such as ending the process; with no
        // earlier handler, only the log entry is made.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
