package com.jalnenor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

import org.robolectric.RuntimeEnvironment;

/** Small steps the main screen's tests share. */
final class Home {

    private Home() {
    }

    /** A saved user's start, waiting for the home page's data and grid. */
    static MainTabActivity startLoggedIn(String mobile, String password) {
        MainTabActivity main = AppDriver.startLoggedIn(mobile, password);
        waitFor(main, "换一换", "掌上娱乐", "逛一逛");
        return main;
    }

    /**
     * Waits until the screen shows these texts. The replies arrive on other threads, and the pages
     * they fill (grid, banner) are laid out only on a frame, so the looper's clock is moved on too.
     */
    static void waitFor(Activity screen, String... texts) {
        long end = System.currentTimeMillis() + 20000;
        while (!AppDriver.texts(screen).containsAll(java.util.List.of(texts))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waiting for " + java.util.List.of(texts) + " in " + AppDriver.texts(screen));
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A visitor's start, waiting for the home page's data and grid. */
    static MainTabActivity startAsVisitor() {
        MainTabActivity main = AppDriver.startToMain();
        waitFor(main, "掌上娱乐", "逛一逛");
        return main;
    }

    /**
     * Taps a bottom tab. Robolectric's TabHost shadow puts the indicators outside the TabWidget, so
     * they carry no click listener: the tab is chosen by its tag, as the TabWidget's own listener does.
     */
    static void tapTab(MainTabActivity main, String name) {
        MainTabActivity.tabHost.setCurrentTabByTag(name);
        AppDriver.settle();
    }

    /** The home page's banner (the flow gauge first for a logged-in user, then the server's banners). */
    static android.support.v4.view.ViewPager banner(MainTabActivity main) {
        return (android.support.v4.view.ViewPager) main.findViewById(com.jalnenor.R.id.mygallery);
    }

    /** A finger's short tap in the middle of the banner's page now showing. */
    static void tapBanner(MainTabActivity main) {
        android.view.View banner = banner(main);
        tapBannerAt(main, banner.getWidth() / 2f, banner.getHeight() / 2f);
    }

    static void tapBannerAt(MainTabActivity main, float x, float y) {
        android.view.View banner = banner(main);
        long t = android.os.SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    /** Forgets the activities started so far (the start's own), so the next one is the tap's. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The activity the last tap started, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName();
    }
}
