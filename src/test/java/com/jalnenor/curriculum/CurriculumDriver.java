package com.jalnenor.curriculum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

/** Small helpers of the curriculum area's tests. */
final class CurriculumDriver {

    private CurriculumDriver() {
    }

    /**
     * The curriculum entry of the legacy home (MainActivity), which the program opens from the card screen's 返回:
     * 我的 → 我的一卡通 → 返回 → 课程表, then what the app starts (the course home, or the registration screen when
     * the user has no education info). The tab is chosen by its tag, as the card tests do.
     */
    static Activity openCurriculum(MainTabActivity main) {
        MainTabActivity.tabHost.setCurrentTabByTag("我的");
        AppDriver.settle();
        AppDriver.tap(main, "我的一卡通");
        Activity card = AppDriver.next(main);
        AppDriver.tap(card, "返回");
        Activity home = AppDriver.next(card);
        AppDriver.tap(home, "课程表");
        return AppDriver.next(home);
    }

    /** Turns a wheel of a dialog to the item (its change listeners run as on a scroll). */
    static void wheel(android.app.Dialog dialog, int id, int item) {
        ((com.jalnenor.widget.wheelview.WheelView) dialog.findViewById(id)).setCurrentItem(item);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void deliver(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        AppDriver.settle();
    }

    /**
     * Taps the course home's empty grid cell of a weekday (1 = Monday) and section, then the "+" it shows,
     * which opens the course search for that time. The grid holds the 13 section labels first, then 7 x 13 cells.
     */
    static void addAt(Activity home, int weekday, int section) {
        android.view.ViewGroup grid = (android.view.ViewGroup) home.findViewById(com.jalnenor.R.id.gridlayout);
        android.view.View cell = grid.getChildAt(13 + (weekday - 1) * 13 + section - 1);
        cell.performClick();
        cell.findViewById(com.jalnenor.R.id.add).performClick();
    }

    /**
     * Shows the scan screen a QR code: its preview surface comes up (the camera opens), then the camera hands one
     * preview frame (NV21) holding the code, as a device camera would.
     */
    static void scan(Activity capture, String text) {
        android.view.SurfaceView view = (android.view.SurfaceView) capture.findViewById(com.jalnenor.R.id.preview_view);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        try {
            java.lang.reflect.Field f = capture.getClass().getDeclaredField("camera");
            f.setAccessible(true);
            android.hardware.Camera camera = (android.hardware.Camera) f.get(capture);
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size.height * 2 / 3, size.height * 2 / 3);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(frame, (byte) 0xff);
            int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
            java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
            shadowOf(camera).invokePreviewCallback(frame);
        } catch (ReflectiveOperationException | com.google.zxing.WriterException e) {
            throw new AssertionError(e);
        }
        AppDriver.until(capture::isFinishing);
    }

    /** The stand-in's account row of a user (login.json's "users"), to change the profile a test starts with. */
    static com.google.gson.JsonObject account(standin.StandInServer server, String uid) {
        for (com.google.gson.JsonElement row : server.rows("users")) {
            if (uid.equals(row.getAsJsonObject().get("uid").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + uid);
    }

    /** The stand-in's rows of a collection whose field has this value. */
    static java.util.List<com.google.gson.JsonObject> rows(standin.StandInServer server, String coll, String field, String value) {
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement row : server.rows(coll)) {
            com.google.gson.JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    /** Types into an edit text of the screen. */
    static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
        AppDriver.settle();
    }

    /** The user comes back to a screen (the one above it has finished): it is resumed and its replies arrive. */
    static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppDriver.settle();
    }

    /** The user comes back to a stopped screen (onRestart, then onResume). */
    static void restart(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(a);
        resume(a);
    }
}
