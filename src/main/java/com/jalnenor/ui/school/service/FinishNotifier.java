/*
 * Sends a what-2 message to the task's handler when the restart path completes, ignoring the
 * progress value; ProgressHandler handles it as the finish.
 */
package com.jalnenor.ui.school.service;

import android.os.Message;

import com.jalnenor.ui.school.download.ProgressListener;
import com.jalnenor.ui.school.service.DownLoadService.DownloadTask;

class FinishNotifier implements ProgressListener {
    final DownloadTask task;

    FinishNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        Message msg = new Message();
        msg.what = 2;
        task.handler.sendMessage(msg);
    }
}
