/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * MyLocationOverlay: draws the device's position. enableMyLocation asks the location providers
 * (through LocationManagerProxy) for fixes; each fix is drawn by drawMyLocation. Where no
 * provider answers, nothing is drawn.
 */
package com.mapabc.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.location.LocationManagerProxy;

import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {

    private final Context context;
    private final MapView mapView;
    private LocationManagerProxy proxy;
    private volatile Location lastFix;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    /** Starts listening for fixes; false when no provider is on. */
    public synchronized boolean enableMyLocation() {
        if (proxy != null) {
            return true;
        }
        LocationManagerProxy p = LocationManagerProxy.getInstance(context, null);
        List<String> providers = p.getProviders(true);
        if (providers.isEmpty()) {
            p.destory();
            return false;
        }
        for (String provider : providers) {
            p.requestLocationUpdates(provider, 2000L, 0f, this);
        }
        proxy = p;
        return true;
    }

    public synchronized void disableMyLocation() {
        if (proxy != null) {
            proxy.removeUpdates(this);
            proxy.destory();
            proxy = null;
        }
    }

    public Location getLastFix() {
        return lastFix;
    }

    public GeoPoint getMyLocation() {
        Location fix = lastFix;
        return fix == null ? null : toGeoPoint(fix);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Location fix = lastFix;
        if (shadow || fix == null) {
            return;
        }
        drawMyLocation(canvas, mapView, fix, toGeoPoint(fix), fix.getTime());
    }

    /** Draws the position as a blue dot; subclasses draw their own. */
    protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
        Point point = mapView.getProjection().toPixels(myLocation, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF3070E0);
        canvas.drawCircle(point.x, point.y, 8f, paint);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lastFix = location;
            mapView.postInvalidate();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private static GeoPoint toGeoPoint(Location location) {
        return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
    }
}
