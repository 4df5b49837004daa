package com.jalnenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.settings.UpdateService;
import com.service.pushservice.PushServiceMzone;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Drives the program as a user would, from the manifest's launcher: follows the activities it starts,
 * finds and taps views by their text, and lets the stand-in's replies and the app's timers run.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * A fresh server stand-in for each test (the app is pointed at it through NetClient's setting), and the
     * rest of what a new process of the app would find on a device with its storage card: Robolectric keeps one class loader for all tests, so
     * the app's static activity stack, update downloader and file provider's roots are emptied, the activities a test leaves open are
     * destroyed after it, and the app's own push service answers its bindService (Robolectric otherwise hands
     * the connection a null binder, where a device gives the service's).
     */
    public static class StandIn extends ExternalResource {
        public StandInServer server;
        private final List<Activity> alive = new ArrayList<>();
        private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
                alive.add(a);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                alive.remove(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        };

        @Override
        protected void before() throws Throwable {
            server = StandInServer.startForApp();
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            ActivityManager.getInstance().getActivities().clear();
            java.lang.reflect.Field updater = UpdateService.class.getDeclaredField("updater");
            updater.setAccessible(true);
            updater.set(null, null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            Application app = RuntimeEnvironment.getApplication();
            app.registerActivityLifecycleCallbacks(tracker);
            Intent bind = new Intent("com.service.pushservice.ITestServiceMzone").setPackage(app.getPackageName());
            PushServiceMzone push = Robolectric.buildService(PushServiceMzone.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, PushServiceMzone.class), push.onBind(bind));
        }

        @Override
        protected void after() {
            for (Activity a : new ArrayList<>(alive)) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
                } catch (RuntimeException ignored) {
                    // an activity that fails to close must not hide the test's own result
                }
            }
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
            server.stop();
        }
    }

    /**
     * The chat server stand-in (Debian's Prosody, domain mzone.im) on a free port, started by
     * stubs/xmpp/start.sh; the app's XmppTool is pointed at it through jalnenor.xmpp.host/port.
     */
    public static class ChatServer extends ExternalResource {
        private String dir;

        @Override
        protected void before() throws Throwable {
            Process p = new ProcessBuilder("bash", "stubs/xmpp/start.sh").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new AssertionError("chat server did not start: " + out);
            }
            for (String line : out.split("\\n")) {
                if (line.startsWith("port=")) {
                    System.setProperty("jalnenor.xmpp.host", "127.0.0.1");
                    System.setProperty("jalnenor.xmpp.port", line.substring(5).trim());
                } else if (line.startsWith("dir=")) {
                    dir = line.substring(4).trim();
                }
            }
        }

        @Override
        protected void after() {
            try {
                String pid = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(dir, "prosody.pid"))).trim();
                new ProcessBuilder("kill", pid).start().waitFor();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the manifest's launcher and follows the app to its main screen (a visitor, or the saved user). */
    public static MainTabActivity startToMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        for (int i = 0; i < 8 && !(screen instanceof MainTabActivity); i++) {
            screen = next(screen);
        }
        return (MainTabActivity) screen;
    }

    /** Saves the login screen's "remember me / log in automatically" choice for a user, then starts the program. */
    public static MainTabActivity startLoggedIn(String mobile, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", 0).edit()
                .putString("mobile", mobile).putString("password", password)
                .putBoolean("is_remember_password", true).putBoolean("is_autologin", true).commit();
        return startToMain();
    }

    /** Builds and shows the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets timers and replies run until the app starts another activity; opens it. */
    public static Activity next(Activity from) {
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError("no activity started after " + from.getClass().getSimpleName());
        }
        return open(intent);
    }

    /** Lets timers and replies run until the app starts another activity; its intent, or null after a while. */
    public static Intent nextIntent() {
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 150 || System.currentTimeMillis() < end; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 150 ? 200 : 20));
            sleep(20);
        }
        return null;
    }

    /** Makes the media store answer every query with no row, as for a picked photo it no longer finds. */
    public static void mediaStoreFindsNothing() {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                return new MatrixCursor(projection);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
    }

    /** Scrolls the list to its end and drags the pull-to-refresh view up, as a user loading more does. */
    public static void pullUp(View refreshView, AdapterView<?> list) {
        list.setSelection(list.getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        int[] ys = {1200, 1100, 900, 600, 300, 100};
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200, ys[i], 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, ys[ys.length - 1], 0));
        settle();
    }

    /** Runs the main looper a few times, letting the stand-in's replies arrive. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (replies from the stand-in arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        Waits.until(condition);
    }

    /** The shown view whose text is exactly this, in the activity or its latest dialog. */
    public static View find(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null && d != null && d.isShowing()) {
            v = find(d.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no view showing \"" + text + "\" in " + a.getClass().getSimpleName() + ": " + texts(a));
        }
        return v;
    }

    /** Taps the view showing this text (or its nearest parent that takes the tap, list cells through their list). */
    public static void tap(Activity a, String text) {
        tap(find(a, text));
    }

    public static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                settle();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
        }
        v.performClick();
        settle();
    }

    /** The visible texts of the dialog shown last, while it shows (none otherwise). */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? List.of() : texts(d.getWindow().getDecorView());
    }

    /** The visible texts of the activity, in order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The shown view under v that shows this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
