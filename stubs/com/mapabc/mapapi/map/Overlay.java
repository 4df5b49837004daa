/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * Overlay: something a MapView draws over the map and offers taps to.
 */
package com.mapabc.mapapi.map;

import android.graphics.Canvas;

import com.mapabc.mapapi.core.GeoPoint;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** A tap on the map at point; true when this overlay used it. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
