package com.jalnenor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.service.JuniorInfoManager;
import com.jalnenor.service.MessageService;
import com.jalnenor.storage.StoragePaths;
import com.jalnenor.ui.im.MessageActivity;
import com.jalnenor.ui.im.util.SendUtils;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.xmpp.XmppTool;
import com.service.pushservice.TaskReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Small steps the chat area's tests share. */
final class ChatDriver {

    private ChatDriver() {
    }

    /**
     * A new process, for what AppDriver.StandIn does not reset: Robolectric keeps the app's static state from
     * one test to the next (the open databases and storage paths of an earlier test's files, the chat connection
     * and caches), which a device's new process would not have.
     */
    static void freshProcess() {
        XmppTool.reset();
        String storage = Environment.getExternalStorageDirectory().getPath();
        StoragePaths.photoDir = storage + "/.mzone/photo/";
        StoragePaths.cameraCacheDir = storage + "/.mzone/camera/";
        clear(com.jalnenor.db.MessageDao.class, "instance");
        clear(com.jalnenor.ui.BaseApplication.class, "daoSession");
        clear(com.jalnenor.service.ChatManager.class, "instance", "appContext");
        clear(JuniorInfoManager.class, "instance");
        clear(com.jalnenor.util.ChatManager.class, "instance");
        emptied(com.jalnenor.service.ChatManager.class, "chatInfoBeans");
        emptied(JuniorInfoManager.class, "listeners");
        emptied(com.jalnenor.util.ChatManager.class, "juniorInfoCache");
        emptied(com.jalnenor.util.ChatManager.class, "cacheTimes");
        SendUtils.chatCache.clear();
        MessageService.unreadSenders.clear();
        MessageService.unreadCount = 0;
        MessageService.notifyEnabled = true;
    }

    private static void clear(Class<?> type, String... fields) {
        try {
            for (String name : fields) {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void emptied(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            Object v = f.get(null);
            if (v instanceof Collection) {
                ((Collection<?>) v).clear();
            } else {
                ((Map<?, ?>) v).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the services the app asked for that belong to the chat (Robolectric records them but runs none). */
    static void runStartedServices() {
        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if ("com.jalnenor.service.MessageService".equals(svc.getAction())) {
                Robolectric.buildService(MessageService.class, svc).create().startCommand(0, 1);
            }
        }
    }

    /** A saved user's start in a new process. */
    static MainTabActivity startLoggedIn(String mobile, String password) {
        freshProcess();
        return AppDriver.startLoggedIn(mobile, password);
    }

    /**
     * The push service's alarm goes off (its first poll, 5 s after the start) and the replies are stored:
     * waits for the stand-in's pushMessage call and the notifications it leads to.
     */
    static void pushAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (alarm.operation != null
                    && TaskReceiver.ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(am).fireAlarm(alarm);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                AppDriver.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("the push service's alarm is not set");
    }

    /** The notifications now showing. */
    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The notification with this title. */
    static Notification notification(String title) {
        for (Notification n : notifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** Taps a notification: the screen its intent names. */
    static Activity tapNotification(Notification n) {
        return AppDriver.open(shadowOf(n.contentIntent).getSavedIntent());
    }

    /**
     * The friend chat from the program's start: 我的 → 我的收藏 → the friend's goods → the friend's photo →
     * the friend's page (苏晓雨) → 聊天.
     */
    static ActivityController<MessageActivity> friendChat(MainTabActivity main) {
        MainTabActivity.tabHost.setCurrentTabByTag("我的");
        AppDriver.settle();
        forgetStarted();
        AppDriver.tap(main, "我的收藏");
        Activity collected = AppDriver.next(main);
        AppDriver.until(() -> AppDriver.texts(collected).contains("闲置台灯"));
        AppDriver.tap(collected, "闲置台灯");
        Activity goods = AppDriver.next(collected);
        AppDriver.until(() -> AppDriver.texts(goods).contains("闲置台灯"));
        AppDriver.tap(goods.findViewById(R.id.photo));
        Activity page = AppDriver.next(goods);
        AppDriver.until(() -> AppDriver.texts(page).contains("苏晓雨"));
        AppDriver.tap(page, "聊天");
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, AppDriver.nextIntent()).setup();
        AppDriver.settle();
        return chat;
    }

    /** Types a text and taps 发送. */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.formclient_edittxt)).setText(text);
        AppDriver.tap(chat.findViewById(R.id.formclient_sendBtn));
    }

    /** The chat row (its bubble) showing this text. */
    static View bubble(Activity chat, String text) {
        View v = AppDriver.find(chat, text);
        while (v.getId() != R.id.lv) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The chat row's send-state icon (shown for a failed or pending message). */
    static View sendState(View bubble) {
        return ((View) bubble.getParent()).findViewById(R.id.send_state_img);
    }

    /**
     * A photo from the chat's picture button: 拍照, the camera app writes its picture where asked, the crop
     * preview (CropImageActivity) is saved, and its result goes back to the chat.
     */
    static void takePhoto(Activity chat) {
        AppDriver.tap(chat.findViewById(R.id.select_photo_img));
        forgetStarted();
        AppDriver.tap(chat, "拍照");
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's FileProvider shares external storage as "external": the camera writes the file behind it
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(40, 120, 200));
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity crop = AppDriver.open(cropIntent);
        AppDriver.tap(crop, "保存");
        shadowOf(chat).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.settle();
    }

    /** The rows whose field has this value. */
    static List<JsonObject> rows(JsonArray rows, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value.equals(v.getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A finger's pull down across a view (a pull-to-refresh header). */
    static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        AppDriver.settle();
    }

    /** Forgets the activities started so far, so the next one is the tap's. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
