/*
 * Turns a downloader's completion callback into a what-2 message on the task's handler, ignoring
 * the progress value; ProgressHandler treats that message as the finish signal.
 */
package com.jalnenor.ui.school.service;

import android.os.Message;

import com.jalnenor.ui.school.download.ProgressListener;
import com.jalnenor.ui.school.service.DownLoadService.DownloadTask;

class CompletionNotifier implements ProgressListener {
    final DownloadTask task;

    CompletionNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        Message message = new Message();
        message.what = 2;
        task.handler.sendMessage(message);
    }
}
