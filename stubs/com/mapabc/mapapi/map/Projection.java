/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * Projection: turns positions into pixels of a MapView and back (Web Mercator, 256-pixel world
 * at zoom 0, centred on the map's centre).
 */
package com.mapabc.mapapi.map;

import android.graphics.Point;

import com.mapabc.mapapi.core.GeoPoint;

public class Projection {

    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    /** The pixel of the map view at point (written into out when it is given). */
    public Point toPixels(GeoPoint point, Point out) {
        Point result = out != null ? out : new Point();
        if (point == null) {
            result.set(0, 0);
            return result;
        }
        double world = worldSize(mapView.getZoomLevel());
        GeoPoint center = mapView.getMapCenter();
        double dx = lonToX(point.getLongitudeE6() / 1E6, world) - lonToX(center.getLongitudeE6() / 1E6, world);
        double dy = latToY(point.getLatitudeE6() / 1E6, world) - latToY(center.getLatitudeE6() / 1E6, world);
        result.set((int) Math.round(mapView.getWidth() / 2.0 + dx), (int) Math.round(mapView.getHeight() / 2.0 + dy));
        return result;
    }

    /** The position shown at pixel (x, y) of the map view. */
    public GeoPoint fromPixels(int x, int y) {
        double world = worldSize(mapView.getZoomLevel());
        GeoPoint center = mapView.getMapCenter();
        double px = lonToX(center.getLongitudeE6() / 1E6, world) + (x - mapView.getWidth() / 2.0);
        double py = latToY(center.getLatitudeE6() / 1E6, world) + (y - mapView.getHeight() / 2.0);
        double lon = px / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    /** How many pixels a distance in metres spans at the equator at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters * worldSize(mapView.getZoomLevel()) / EARTH_CIRCUMFERENCE_M);
    }

    private static double worldSize(int zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double lonToX(double lon, double world) {
        return (lon + 180.0) / 360.0 * world;
    }

    private static double latToY(double lat, double world) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
