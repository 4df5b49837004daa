/*
 * Receives events for an update APK download and passes them to the optional DownloadCallback
 * listener, to a custom notification when the UpdateDownloader task is notifying, and to the
 * task's state flags. On success it turns the notification into an install prompt, calls
 * installApk and then finishDownload. On failure it marks the task finished, reports the error and
 * also calls finishDownload. The cancelled flag is set true while the request runs and reset to
 * false once it ends either way.
 */
package com.jalnenor.ui.settings;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.util.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

class ApkDownloadCallback extends RequestCallBack<File> {
    /**
     * Local path of the downloaded file, used both for the install intent's data and for
     * installApk.
     */
    final String filePath;
    final UpdateDownloader.DownloadCallback listener;
    final UpdateDownloader task;

    ApkDownloadCallback(UpdateDownloader task, UpdateDownloader.DownloadCallback downloadCallback, String filePath) {
        this.task = task;
        this.listener = downloadCallback;
        this.filePath = filePath;
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onStart() {
        this.task.cancelled = true;
        super.onStart();
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onSuccess(ResponseInfo<File> responseInfo) {
        if (this.listener != null) {
            this.listener.onComplete();
        }
        if (this.task.notifying) {
            // auto-cancel the notification once tapped
            this.task.notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Builds a VIEW intent for the APK, with its data set by AppUtils.setApkData, so that
            // tapping the notification opens it.
            this.task.intent = new Intent("android.intent.action.VIEW");
            this.task.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.setApkData(this.task.context, this.task.intent, this.filePath);
            // FLAG_UPDATE_CURRENT makes a PendingIntent already registered under this
            // notificationId take the new intent's data, and FLAG_IMMUTABLE stops receivers from
            // altering it.
            this.task.pendingIntent = PendingIntent.getActivity(this.task.context, this.task.notificationId, this.task.intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            this.task.notification.contentIntent = this.task.pendingIntent;
            this.task.notificationView.setTextViewText(R.id.n_text, "点击安装");
            this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
        }
        this.task.installApk(this.filePath);
        this.task.cancelled = false;
        this.task.finishDownload();
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onFailure(HttpException httpException, String msg) {
        if (this.listener != null) {
            this.listener.onError();
        }
        this.task.cancelled = false;
        this.task.finished = true;
        if (this.task.notifying) {
            // Plain assignment, not |=, so any flags set earlier are replaced by auto-cancel
            // alone.
            this.task.notification.flags = Notification.FLAG_AUTO_CANCEL;
            this.task.notificationView.setTextViewText(R.id.n_text, "更新失败");
            this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
        }
        Toast.makeText(this.task.context, "更新失败", Toast.LENGTH_SHORT).show();
        this.task.finishDownload();
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onLoading(long total, long current, boolean isUploading) {
        this.task.cancelled = true;
        super.onLoading(total, current, isUploading);
        // Progress goes to the listener only when total and current are both nonzero, so a
        // callback reporting zero bytes is not forwarded.
        if (!(total == 0 || current == 0 || this.listener == null)) {
            this.listener.onProgress((int) current, (int) total);
        }
        if (this.task.notifying) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // Percent text with one decimal: current 512 and total 2048 give 25.0%, and a zero
            // total shows 0.0%.
            this.task.notificationView.setTextViewText(R.id.n_text, String.valueOf(decimalFormat.format(total != 0 ? (((double) current) / ((double) total)) * 100.0d : 0.0d)) + "%");
            this.task.notificationView.setProgressBar(R.id.n_progress, (int) total, (int) current, false);
            this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
        }
    }
}
