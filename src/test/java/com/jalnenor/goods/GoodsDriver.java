package com.jalnenor.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;
import com.service.pushservice.PushServiceMzone;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Small steps shared by this area's tests. */
final class GoodsDriver {

    static final String MOBILE = "13812340001";
    static final String PASSWORD = "135790";

    private GoodsDriver() {
    }

    /**
     * Ends each test as leaving the app would: every activity the test created and that is still
     * alive is destroyed, so what the screens reset on destroy (the list tab kept in a static,
     * for one) is reset before the next test, as on a device.
     */
    static final class Screens extends ExternalResource {
        private final List<Activity> alive = new ArrayList<>();
        private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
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
        protected void before() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        @Override
        protected void after() {
            for (Activity a : new ArrayList<>(alive)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * Starts the program with the seeded user 1001 logged in. Robolectric hands a bound service's
     * connection no binder of its own, so the push service's in-process binder is registered first.
     */
    static MainTabActivity startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        PushServiceMzone push = Robolectric.buildService(PushServiceMzone.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushServiceMzone.class),
                push.onBind(null));
        return AppDriver.startLoggedIn(MOBILE, PASSWORD);
    }

    /** Taps a main-menu entry and opens the screen it starts. */
    static Activity openMenu(MainTabActivity main, String entry) {
        AppDriver.tap(main, entry);
        return AppDriver.next(main);
    }

    /** The next activity intent the app started (implicit ones too), or null. */
    static Intent started() {
        AppDriver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the screen the app started for a result, lets the test act on it, then hands its
     * result back to the screen that asked, as Android does when the child finishes.
     */
    static void forResult(Activity from, Consumer<Activity> act) {
        Intent intent = AppDriver.nextIntent();
        Activity child = AppDriver.open(intent);
        act.accept(child);
        AppDriver.settle();
        shadowOf(from).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /** Taps a view and opens the activity that the tap starts. */
    static Activity tapAndOpen(Activity a, String text) {
        AppDriver.tap(a, text);
        return AppDriver.next(a);
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the row or button showing this text in the dialog shown last. */
    static void tapInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogTexts());
        }
        AppDriver.tap(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /** Fills in a text field of a screen or form. */
    static void type(View root, int editId, String text) {
        ((TextView) root.findViewById(editId)).setText(text);
    }

    /** Scrolls the list until a row showing this text is on screen. */
    static void scrollTo(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            AppDriver.settle();
            if (AppDriver.texts(list).contains(text)) {
                return;
            }
        }
        throw new AssertionError("no row showing \"" + text + "\"");
    }

    /** Scrolls the list to its end and drags the pull-to-refresh view up, as a user loading more does. */
    static void pullUp(View refreshView, AdapterView<?> list) {
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        long t = SystemClock.uptimeMillis();
        int[] ys = {1200, 1100, 900, 600, 300, 100};
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200, ys[i], 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, ys[ys.length - 1], 0));
        AppDriver.settle();
    }
}
