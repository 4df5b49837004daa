/*
 * Posts a fixed reminder notification each time the receiver is triggered. It logs the call, makes
 * sure the notification channel exists on Android 8 and later, then builds the notification and
 * posts it.
 */
package com.jalnenor.ui.curriculum.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.info("tag", "闹钟");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ drops a notification without a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("curriculum_remind", "课程提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id here must match the one created above, or Android 8+ devices show
        // nothing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "curriculum_remind");
        builder.setContentTitle("每日提醒")
                .setContentText("今天有课要上哦(*^__^*)")
                .setSmallIcon(R.drawable.app_icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        // The fixed id 1 means a new alarm replaces an earlier unread reminder instead of adding a
        // second one.
        manager.notify(1, builder.build());
    }
}
