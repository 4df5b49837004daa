/*
 * Handles the broadcasts registered by DownLoadService: connectivity changes and the start, pause,
 * continue and cancel actions. Control actions find the task by the appUrl extra in the shared
 * static map and ignore unknown URLs. Losing the network pauses every task, announces each pause,
 * clears notifications and unregisters the service's receiver.
 */
package com.jalnenor.ui.school.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.jalnenor.ui.school.service.DownLoadService.DownloadTask;

import java.util.Map;

class DownloadReceiver extends BroadcastReceiver {
    final DownLoadService service;

    DownloadReceiver(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("action", action);
        // A change that leaves an available network is only logged; only its absence pauses
        // downloads.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d("mark", "网络状态已经改变");
            service.connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
            if (service.networkInfo != null && service.networkInfo.isAvailable()) {
                String name = service.networkInfo.getTypeName();
                Log.d("mark", "当前网络名称：" + name);
            } else {
                // 没有可用网络，暂停所有下载
                for (Map.Entry<String, DownloadTask> entry : DownLoadService.downloadTasks.entrySet()) {
                    String key = entry.getKey();
                    DownLoadService.downloadTasks.get(key).propagatePaused(true);
                    DownLoadService.downloadTasks.get(key).pauseDownload();
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.jsmcc.mzone.appdownload.pause");
                    broadcastIntent.putExtra("url", key);
                    service.sendBroadcast(broadcastIntent);
                }

                Log.d("mark", "没有可用网络,下载服务停止");
                // Cancels ids from notificationId down to 1; with the initial value 1 it cancels
                // id 1 and leaves the counter at 0, so a later loss cancels nothing.
                while (service.notificationId > 0) {
                    service.notificationManager.cancel(service.notificationId--);
                }
                Toast.makeText(service.getApplicationContext(), "网络异常，下载服务停止！", Toast.LENGTH_LONG).show();
                // Runs the service's onDestroy body directly, which unregisters this receiver and
                // flags all tasks paused.
                service.onDestroy();
            }
        }

        /**
         * 取消下载
         */
        if (action.equals("com.jsmcc.mzone.appdownload.cancel")) {
            String url = intent.getStringExtra("appUrl");
            Log.i("avi", "cancel   clickbroadcast中" + "         接收到的 url: " + url);
            // cancelDownload removes the task from the map, so the setPaused call after it only
            // touches the detached task object.
            if (DownLoadService.downloadTasks.containsKey(url)) {
                DownloadTask task = DownLoadService.downloadTasks.get(url);
                task.cancelDownload();
                task.setPaused(false);
            }
        }

        /**
         * 暂停下载
         */
        if (action.equals("com.jsmcc.mzone.appdownload.pause")) {
            String url = intent.getStringExtra("appUrl");
            Log.i("avi", "pause  clickbroadcast中" + "         接收到的 url: " + url);
            if (DownLoadService.downloadTasks.containsKey(url)) {
                DownloadTask task = DownLoadService.downloadTasks.get(url);
                // pauseDownload ends the downloader's polling and pauses its workers; setPaused
                // then records the state on the task.
                task.pauseDownload();
                task.setPaused(true);
            }
        }

        /**
         * 继续下载
         */
        if (action.equals("com.jsmcc.mzone.appdownload.continue")) {
            String url = intent.getStringExtra("appUrl");
            Log.i("avi", "restart  clickbroadcast中" + "         接收到的 url: " + url);
            if (DownLoadService.downloadTasks.containsKey(url)) {
                DownloadTask task = DownLoadService.downloadTasks.get(url);
                // continueDownload puts a new task in the map and starts it; setPaused(false) here
                // goes to the old task object fetched above.
                task.continueDownload();
                task.setPaused(false);
            }
        }

        if (action.equals("com.jsmcc.mzone.appdownload.start")) {
            String url = intent.getStringExtra("appUrl");
            Log.i("avi", "restart  clickbroadcast中" + "         接收到的 url: " + url);
            Log.i("threadMap", String.valueOf(DownLoadService.downloadTasks.get(url)) + "---");
            if (DownLoadService.downloadTasks.containsKey(url)) {
                DownloadTask task = DownLoadService.downloadTasks.get(url);
                // The start action is what first runs a task registered by onStartCommand.
                task.restart();
                task.setPaused(false);
            }
        }
    }
}
