package com.jalnenor.reciever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalnenor.R;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.CommonUtils;
import com.service.log.Logger;
import com.service.pushservice.PushMessageModel;

public class ShowPushNotifReceiver extends BroadcastReceiver {
    private final String tag = "ShowPushNotifReceiver";
    private static final String PUSH_CHANNEL_ID = "push_messages";

    private Notification.Builder newBuilder(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "Push messages", NotificationManager.IMPORTANCE_DEFAULT));
            return new Notification.Builder(context, PUSH_CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        String action = intent.getAction();
        if (null != action && action.equals("com.service.pushservice.messagesmzone")) {
            showNotification(context, (PushMessageModel) intent
                    .getSerializableExtra("messages"));
        }
    }

    /**
     * 显示Notification
     *
     * @param pushMessageModel
     */
    @SuppressWarnings("deprecation")
    public void showNotification(Context context, com.service.pushservice.PushMessageModel pushMessageModel) {
        if (null != pushMessageModel) {
            String contenttitle = pushMessageModel.getContenttitle();
            String content = pushMessageModel.getContent();
            String contentId = new String(pushMessageModel.getContentId());
            String appPackage = pushMessageModel.getPackageName();
            String jumpClientClass = pushMessageModel.getJumpClientClass();
            String contentlink = pushMessageModel.getContentlink();
            String pushUrl = pushMessageModel.getUrl();
            Logger.d(tag, "showNotification pushMessageModel = " + pushMessageModel.toString());
            if (null != contenttitle && null != content) {
                Logger.d(tag, "contentId = " + contentId);
                int notifyId = contentId.hashCode();
                Logger.d(tag, "appPackage = " + appPackage);
                Logger.d(tag, "jumpClientClass = " + jumpClientClass);
                Logger.d(tag, "contentlink = " + contentlink);
                NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                Intent intent = new Intent();
                intent.putExtra("messages", pushMessageModel);
                Notification notif;

                Class jumpClient;

                String activityType = "";
                if (!CommonUtils.isBlank(jumpClientClass)) {
                    jumpClientClass = jumpClientClass.trim();
                    String[] jumpClients = jumpClientClass.split("\\.");
                    Logger.i("PushRequestServer", "" + jumpClients.length);
                    if (jumpClients.length > 0) {
                        activityType = jumpClients[jumpClients.length - 1];
                        if (!CommonUtils.isBlank(activityType)) {
                            if (activityType.equals("Type1"))
                                jumpClientClass = jumpClientClass.replaceAll(".Type1", "");//Type1 为类型后缀，跳转前从类名中去掉
                        }

                    }
                }

                try {
                    if (!CommonUtils.isBlank(jumpClientClass))
                        jumpClient = Class.forName(jumpClientClass);
                    else
                        jumpClient = Class.forName("com.jalnenor.ui.main.MainTabActivity");
                } catch (ClassNotFoundException e) {
                    try {
                        jumpClient = Class.forName("com.jalnenor.ui.main.MainTabActivity");
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                        jumpClient = null;
                    }
                    e.printStackTrace();
                }
                if (!CommonUtils.isBlank(activityType))
                    if (activityType.equals("Type1"))
                        intent.setClass(context, jumpClient);
                    else
                        intent.setClass(context, jumpClient);
                else
                    intent.setClass(context, jumpClient);
                intent.putExtra("msgActivityType", activityType);
                if (!CommonUtils.isBlank(pushUrl)) {
                    Intent otherIntent = new Intent();
                    otherIntent.setClass(context, MyWebView.class);
                    otherIntent.putExtra("url", pushUrl);
                    otherIntent.putExtra("title", contenttitle);
                    otherIntent.putExtra("isPay", true);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, otherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notif = newBuilder(context, manager).setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(contenttitle).setContentText(content).setContentIntent(pendingIntent).build();
                    notif.flags |= Notification.FLAG_AUTO_CANCEL;
                    Logger.d(tag, "notifyId = " + notifyId);
                    manager.notify(notifyId, notif);
                } else {
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notif = newBuilder(context, manager).setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(contenttitle).setContentText(content).setContentIntent(pendingIntent).build();
                    notif.flags |= Notification.FLAG_AUTO_CANCEL;
                    Logger.d(tag, "notifyId = " + notifyId);
                    manager.notify(notifyId, notif);
                }
            }


        }
    }

}
