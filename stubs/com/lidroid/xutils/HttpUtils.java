/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * HttpUtils: file downloads over HTTP on a small pool of background threads (see HttpHandler).
 * Every address goes through NetClient.resolveUrl, so runs with the stand-in server set never
 * reach the hosts that the app's code names.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final int DEFAULT_POOL_SIZE = 3;

    private final ThreadPoolExecutor executor;

    public HttpUtils() {
        executor = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private int count;

                    @Override
                    public synchronized Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "HttpUtils-" + (++count));
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** How many downloads of this HttpUtils run at once; the others wait (state WAITING). */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            if (threadPoolSize >= executor.getCorePoolSize()) {
                executor.setMaximumPoolSize(threadPoolSize);
                executor.setCorePoolSize(threadPoolSize);
            } else {
                executor.setCorePoolSize(threadPoolSize);
                executor.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    /**
     * Downloads url into the file target.
     * autoResume: a partly written target is continued with an HTTP range request when the server
     * allows it (otherwise it is written anew). autoRename: once done, the file takes the name the
     * server gives (Content-Disposition) or the last segment of the address, in the same folder.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        if (url == null || target == null) {
            throw new IllegalArgumentException("url and target may not be null");
        }
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, autoRename, callBack);
        executor.execute(handler.task());
        return handler;
    }
}
