/*
 * Turns FileDownloader messages into app broadcasts: what 0 reports the total size, what 1 the
 * bytes done so far, and what 2 the finish, after which the task's downloader is cancelled and the
 * task leaves the shared map.
 */
package com.jalnenor.ui.school.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.school.service.DownLoadService.DownloadTask;

class ProgressHandler extends Handler {
    final DownloadTask task;
    /**
     * Last total size from a what-0 message; starts at 1 so progress sent before it has a nonzero
     * max.
     */
    int maxLength = 1;

    ProgressHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                maxLength = msg.getData().getInt("filelength");
                Intent intent = new Intent();

                intent.setAction("com.jsmcc.mzone.appdownload.max");
                intent.putExtra("max", maxLength);
                task.service.sendBroadcast(intent);
                break;
            case 1:
                int length = msg.getData().getInt("currentlength");
                // Reuses the task's intent, overwriting current and max each time; its action was
                // set in the task's constructor.
                task.broadcastIntent.putExtra("current", length);
                task.broadcastIntent.putExtra("max", maxLength);
                task.service.sendBroadcast(task.broadcastIntent);
                break;
            case 2:
                Intent finishIntent = new Intent();
                finishIntent.setAction("com.jsmcc.mzone.appdownload.finish");
                task.service.sendBroadcast(finishIntent);
                task.downloader.cancel();
                //将下载成功的项目从任务map里面删除
                DownLoadService.downloadTasks.remove(task.appUrl);
                break;
        }
    }
}
