package com.jalnenor.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.settings.SettingsFragment;
import com.service.pushservice.PushServiceMzone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small steps the school area's tests share. */
final class SchoolDriver {

    private SchoolDriver() {
    }

    /**
     * The settings screen binds the push service under its other action (AppDriver.StandIn registers the main
     * screen's): Robolectric hands a null binder unless told which service answers, so the push service's own.
     */
    static void pushBindable() {
        Application app = RuntimeEnvironment.getApplication();
        Intent settings = new Intent("com.service.pushservice.ITestService").setPackage(app.getPackageName());
        PushServiceMzone service = Robolectric.buildService(PushServiceMzone.class, settings).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(settings,
                new ComponentName(app, PushServiceMzone.class), service.onBind(settings));
    }

    /** The seeded user 林小舟 (13812340001, 江宁示范大学 101, city 2) on the main screen with its home data. */
    static MainTabActivity startLoggedIn() {
        return start();
    }

    /** The same start for the settings screen (its storage card as the settings screen fixed it). */
    static MainTabActivity startLoggedInForSettings() {
        storageAsSettingsFixedIt();
        return start();
    }

    /**
     * The settings screen fixes its folders once per process (when its class is first used, with the test's
     * own card if it is the first): the card is put back where it was then, as it stays on a device.
     */
    private static void storageAsSettingsFixedIt() {
        String root = SettingsFragment.downloadDir.substring(0,
                SettingsFragment.downloadDir.length() - "/.mzone/appdownload".length());
        if (root.isEmpty()) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        } else {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(root));
        }
    }

    private static MainTabActivity start() {
        pushBindable();
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        patiently(() -> AppDriver.texts(main).containsAll(List.of("换一换", "逛一逛")));
        return main;
    }

    /** A first-run visitor on the main screen. */
    static MainTabActivity startAsVisitor() {
        storageAsSettingsFixedIt();
        MainTabActivity main = AppDriver.startToMain();
        patiently(() -> AppDriver.texts(main).containsAll(List.of("掌上娱乐", "逛一逛")));
        return main;
    }

    /** Like AppDriver.until, with more time: the home page's first load makes a dozen calls. */
    static void patiently(BooleanSupplier condition) {
        for (int i = 0; i < 2; i++) {
            try {
                AppDriver.until(condition);
                return;
            } catch (AssertionError slow) {
                // a loaded machine: one more round
            }
        }
        AppDriver.until(condition);
    }

    /** A bottom tab: Robolectric's TabHost puts the indicators outside the TabWidget, so the tab is chosen by its tag. */
    static View tab(MainTabActivity main, String name) {
        MainTabActivity.tabHost.setCurrentTabByTag(name);
        AppDriver.settle();
        return main.getSupportFragmentManager().findFragmentByTag(name).getView();
    }

    /** Forgets the activities started so far, so the next one is the tap's. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The activity the last tap started (with or without a component), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a main-menu entry and opens the screen it starts. */
    static Activity openMenu(MainTabActivity main, String entry) {
        AppDriver.until(() -> AppDriver.texts(main).contains(entry));
        forgetStarted();
        AppDriver.tap(main, entry);
        return AppDriver.next(main);
    }

    /** Taps a view and opens the screen it starts. */
    static Activity openFrom(Activity from, String text) {
        forgetStarted();
        AppDriver.tap(from, text);
        return AppDriver.next(from);
    }

    /** The dialog shown last, if it still shows. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps a view of the shown dialog by its id (the screen behind may show the same words). */
    static void tapInDialog(int id) {
        AppDriver.tap(dialog().findViewById(id));
    }

    /** A finger's short tap in the middle of a view. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    /** A quick swipe of the finger to the left along a view's bottom edge (clear of the rows above). */
    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 150, y, 0));
        AppDriver.settle();
    }

    /** Delivers the result a finished screen set to the screen that started it for a result. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle();
    }
}
