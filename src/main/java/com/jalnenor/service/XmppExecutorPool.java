/*
 * Provides one lazily created ThreadPoolExecutor that all callers share for background work.
 */
package com.jalnenor.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XmppExecutorPool {

    private static ThreadPoolExecutor executor;
    private static BlockingQueue<Runnable> taskQueue;

    public static ThreadPoolExecutor getExecutor() {

        if (executor == null) {
            taskQueue = new LinkedBlockingQueue<Runnable>();
            // Because the LinkedBlockingQueue has no bound, extra tasks wait in the queue behind
            // the two core threads rather than starting new ones.
            executor = new ThreadPoolExecutor(2, 10, 180L, TimeUnit.SECONDS, taskQueue);
        }

        return executor;
    }
}
