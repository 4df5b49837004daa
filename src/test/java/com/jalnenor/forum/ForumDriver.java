package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Small helpers of the forum area's tests. */
final class ForumDriver {

    private ForumDriver() {
    }

    /** Main menu 104 (校园论坛): the forum's group list. */
    static Activity openForum(MainTabActivity main) {
        AppDriver.tap(main, "校园论坛");
        return AppDriver.next(main);
    }

    /** The logged-in user's group list, then the group row with this title. */
    static Activity openGroup(String title) {
        Activity bbs = openForum(AppDriver.startLoggedIn("13812340001", "135790"));
        AppDriver.tap(bbs, title);
        Activity group = AppDriver.next(bbs);
        AppDriver.settle();
        return group;
    }

    /** The next activity the app starts: checks its class, returns its intent. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = AppDriver.nextIntent();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lets replies arrive until the activity shows this text; on a time-out tells what it shows. */
    static void waitFor(Activity a, String text) {
        try {
            AppDriver.until(() -> AppDriver.texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown in " + a.getClass().getSimpleName() + ": " + AppDriver.texts(a), e);
        }
    }

    /** A finger put down on the view (the overlays react to touches, not clicks). */
    static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
        AppDriver.settle();
    }

    /** The stored rows of a collection whose fields have these values (pairs: field, value). */
    static List<JsonObject> rows(StandInServer server, String collection, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.rows(collection)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                JsonElement f = row.get(fieldValues[i]);
                match &= f != null && !f.isJsonNull() && f.getAsString().equals(fieldValues[i + 1]);
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    /** How many times the app called this key. */
    static long calls(StandInServer server, String key) {
        return server.calls().stream().filter(key::equals).count();
    }
}
