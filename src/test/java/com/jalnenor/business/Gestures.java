package com.jalnenor.business;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.MapView;

import java.time.Duration;

/** A user's finger: pulls on a pull-to-refresh list, long-press drags, taps on a map. */
final class Gestures {

    private Gestures() {
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Scrolls the list to its end, then pulls the view up (load more). */
    static void pullUp(View refreshView, ListView list) {
        list.setSelection(list.getCount() - 1);
        frames();
        drag(refreshView, 0.8f, 0.1f);
    }

    /** Pulls the view down from the top (refresh). */
    static void pullDown(View refreshView, ListView list) {
        list.setSelection(0);
        frames();
        drag(refreshView, 0.1f, 0.9f);
    }

    /** Lets the screen lay out its views again (frames come as the clock moves on). */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppDriver.settle();
    }

    private static void drag(View v, float from, float to) {
        float x = v.getWidth() / 2f;
        float y0 = v.getHeight() * from;
        float y1 = v.getHeight() * to;
        float step = Math.signum(y1 - y0) * 30;
        touch(v, MotionEvent.ACTION_DOWN, x, y0);
        touch(v, MotionEvent.ACTION_MOVE, x, y0 + step);
        touch(v, MotionEvent.ACTION_MOVE, x, y1);
        touch(v, MotionEvent.ACTION_UP, x, y1);
        AppDriver.settle();
    }

    /** Long-presses the first view and drags it onto the second (both children of parent). */
    static void longPressDrag(View parent, View from, View onto) {
        touch(parent, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        float x = onto.getLeft() + onto.getWidth() / 2f;
        float y = onto.getTop() + onto.getHeight() / 2f;
        touch(parent, MotionEvent.ACTION_MOVE, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
        AppDriver.settle();
    }

    /** Taps the map on a marker standing at this position (the marker's image rises above its point). */
    static void tapMarker(MapView map, String latitude, String longitude, int markerHeight) {
        GeoPoint p = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6), (int) (Double.parseDouble(longitude) * 1E6));
        Point at = map.getProjection().toPixels(p, null);
        touch(map, MotionEvent.ACTION_DOWN, at.x, at.y - markerHeight / 2f);
        touch(map, MotionEvent.ACTION_UP, at.x, at.y - markerHeight / 2f);
        AppDriver.settle();
    }
}
