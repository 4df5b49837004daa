/*
 * Runs downloads in the background as one DownloadTask thread per app URL, kept in a static map
 * that DownloadReceiver and ProgressHandler also read and modify. onStartCommand only registers a
 * task from the intent extras. The start action received by DownloadReceiver runs it, and the
 * pause, continue and cancel actions act on it. Each task builds a FileDownloader whose messages
 * go to the task's ProgressHandler, which turns them into broadcasts and removes finished tasks
 * from the map.
 */
package com.jalnenor.ui.school.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.jalnenor.ui.school.download.FileDownloader;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台下载服务
 */
public class DownLoadService extends Service {

    /**
     * Keyed by app URL; static so the receiver and handler reach tasks without holding the
     * service.
     */
    public static HashMap<String, DownloadTask> downloadTasks =
            new HashMap<String, DownloadTask>();
    NotificationManager notificationManager;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Highest notification id the receiver cancels when the network drops, counting down to 1.
     */
    int notificationId = 1;
    private BroadcastReceiver networkReceiver = new DownloadReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //注册广播接收暂停,开始下载的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.jsmcc.mzone.appdownload.pause");
        filter.addAction("com.jsmcc.mzone.appdownload.cancel");
        filter.addAction("com.jsmcc.mzone.appdownload.continue");
        filter.addAction("com.jsmcc.mzone.appdownload.start");
        // Registered as not exported: connectivity changes come from the system, and the control
        // actions are received only from this app.
        registerReceiver(networkReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        // Marks every task's workers as paused through propagatePaused.
        for (Map.Entry<String, DownloadTask> entry : downloadTasks.entrySet()) {
            String key = entry.getKey();
            downloadTasks.get(key).propagatePaused(true);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        String appUrl = intent.getStringExtra("appUrl");
        String appId = intent.getStringExtra("appId");
        String appName = intent.getStringExtra("appName");

        // The task is only registered here and starts when a start action reaches
        // DownloadReceiver; a second command for the same URL replaces the earlier entry.
        DownloadTask task = new DownloadTask(appId, appName, appUrl);
        downloadTasks.put(appUrl, task);
        Log.i("threadname", task.getName() + "---" + task.getId());
        return START_REDELIVER_INTENT; // 调用了重传,当service 被中断的时候会重新调用 onstartcommand
    }

    /**
     * A thread that owns one FileDownloader; a Thread can start only once, so continuing creates a
     * new task instead of rerunning this one.
     */
    public class DownloadTask extends Thread {
        private String appName;
        private String appId;
        Intent broadcastIntent = new Intent();
        private boolean paused;
        /**
         * Chooses in run between FileDownloader.restart with a FinishNotifier and download with a
         * CompletionNotifier.
         */
        private boolean continuing;
        private String tag = "";
        FileDownloader downloader;
        /**
         * Created with the task, so it uses the looper of the thread that constructs the task;
         * messages are handled there, not on this worker thread.
         */
        Handler handler = new ProgressHandler(this);
        String appUrl;
        /**
         * Gives ProgressHandler the outer service for sendBroadcast.
         */
        final DownLoadService service = DownLoadService.this;

        public DownloadTask(String id, String name, String url) {
            this.appId = id;
            this.appName = name;
            this.appUrl = url;
            broadcastIntent.setAction("com.jsmcc.mzone.appdownload.current");
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {
            Log.i("app_info", appUrl + "|" + appId + "|" + appName + "|" + "thread");
            //初始化downloader
            downloader = new FileDownloader(appUrl, appName, handler, DownLoadService.this);
            Log.i("isContinue", continuing + "");
            if (continuing) {
                try {
                    downloader.restart(new FinishNotifier(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    downloader.download(new CompletionNotifier(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        /**
         * 开始下载
         */
        public void restart() {
            continuing = false;
            paused = false;
            // Starts the map's task for this URL; starting a thread that has already been started
            // throws IllegalThreadStateException.
            downloadTasks.get(appUrl).start();
            propagatePaused(false);
        }

        /**
         * 继续下载
         */
        public void continueDownload() {
            continuing = true;
            paused = false;
            Log.i("isContinue", continuing + "-----");
            // A fresh task replaces the map entry and is started, since this thread may already
            // have run.
            DownloadTask task = new DownloadTask(appId, appName, appUrl);
            downloadTasks.put(appUrl, task);
            task.start();
            Log.i("threadMap", String.valueOf(downloadTasks.get(appUrl)));
            propagatePaused(false);
        }

        /**
         * 暂停下载
         */
        public void pauseDownload() {
            continuing = false;
            paused = true;
            // downloader is null until run has begun, so pausing earlier only updates the flags.
            if (downloader != null)
                downloader.pause();
            propagatePaused(true);
        }

        /**
         * 取消下载
         */
        public void cancelDownload() {
            continuing = false;
            paused = false;
            if (downloader != null)
                downloader.cancel();
            // After removal, later actions for this URL are ignored until a new start command
            // registers it again.
            downloadTasks.remove(appUrl);
            propagatePaused(false);
        }

        /**
         * Forwards to setThreadsPaused on the downloader's workers; does nothing before run has
         * created the downloader.
         */
        public void propagatePaused(boolean pause) {
            if (downloader != null) downloader.setThreadsPaused(pause);
        }
    }
}
