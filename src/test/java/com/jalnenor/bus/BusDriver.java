package com.jalnenor.bus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** Small steps shared by the bus-ticket tests. */
final class BusDriver {

    static final String MOBILE = "13812340001";
    static final String PASSWORD = "135790";

    private BusDriver() {
    }

    /**
     * The home screen of the seeded user 1001, logged in, on a device where the menu was customised once:
     * 换一换 opens the customise screen, the user goes back, and at the program's next start the grid offers
     * 汽车票, which the server lists as a new menu (MainFragment hides it until the menu was customised).
     */
    static MainTabActivity home() {
        MainTabActivity first = AppDriver.startLoggedIn(MOBILE, PASSWORD);
        waitFor(first, "换一换");
        Activity custom = open(first, "换一换");
        AppDriver.tap(custom.findViewById(R.id.back));
        MainTabActivity main = AppDriver.startToMain();
        waitFor(main, "汽车票");
        return main;
    }

    /** Taps the home grid's 汽车票 entry and opens the ticket screen. */
    static Activity open(MainTabActivity main) {
        return open(main, "汽车票");
    }

    /** Taps a home grid entry and opens the screen it starts. */
    static Activity open(MainTabActivity main, String entry) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppDriver.tap(main, entry);
        return AppDriver.next(main);
    }

    static Activity openBusTickets() {
        return open(home());
    }

    /** Waits until the screen shows these texts, moving the looper's clock on (lists lay out on a frame). */
    static void waitFor(Activity screen, String... texts) {
        long end = System.currentTimeMillis() + 20000;
        while (!AppDriver.texts(screen).containsAll(List.of(texts))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waiting for " + List.of(texts) + " in " + AppDriver.texts(screen));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Taps a station row of the ticket screen and opens the picker it starts. */
    static Activity picker(Activity tickets, int row) {
        tickets.findViewById(row).performClick();
        AppDriver.settle();
        return AppDriver.open(AppDriver.nextIntent());
    }

    /** Taps these rows of the picker (a city group, a city, a station) and hands its result back, as Android does. */
    static void choose(Activity tickets, Activity picker, String... taps) {
        for (String tap : taps) {
            waitFor(picker, tap);
            AppDriver.tap(picker, tap);
        }
        shadowOf(tickets).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle();
    }

    static void pick(Activity tickets, int row, String... taps) {
        choose(tickets, picker(tickets, row), taps);
    }

    /** Taps 查询 and opens the run list once it shows this run's departure time. */
    static Activity search(Activity tickets, String time) {
        AppDriver.tap(tickets, "查询");
        Activity list = AppDriver.next(tickets);
        waitFor(list, time);
        return list;
    }

    /** From the home screen: 苏州北广场 to 南京 today, run SZ102 (15:40), the given tickets, on to the confirm screen. */
    static Activity confirm(MainTabActivity main, int adults, int children) {
        Activity tickets = open(main);
        pick(tickets, R.id.start_station_layout, "苏州北广场汽车客运站");
        pick(tickets, R.id.end_station_layout, "南京汽车客运站");
        Activity list = search(tickets, "15:40");
        AppDriver.tap(list, "15:40");
        Activity detail = AppDriver.next(list);
        tap(detail, R.id.add_adults_icon, adults);
        tap(detail, R.id.add_child_icon, children);
        AppDriver.tap(detail, "下一步");
        return AppDriver.next(detail);
    }

    static void tap(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
    }

    /** Drags the date wheel of the dialog shown last up by one row, slowly, as a finger picks the next day. */
    static Dialog nextDay() {
        AppDriver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.date_wheel);
        int row = wheel.getHeight() / 3;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 5;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300L * i, MotionEvent.ACTION_MOVE, x, y - row * 1.1f * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3300, MotionEvent.ACTION_UP, x, y - row * 1.1f, 0));
        AppDriver.settle();
        return d;
    }

    /** The day n days from today, as the app writes it. */
    static String day(int n) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + n * 24 * 3600 * 1000L));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last order the stand-in stored. */
    static JsonObject lastOrder(JsonArray orders) {
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
