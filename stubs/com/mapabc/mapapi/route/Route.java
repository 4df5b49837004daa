/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * Route: a way from one position to another. With no route service here, calculateRoute gives
 * the straight line between the two positions (its length in metres along the earth's surface).
 * Modes: below 10 bus, 10 to 19 car, 20 and up on foot.
 */
package com.mapabc.mapapi.route;

import android.content.Context;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Route {

    /** The first car mode; lower modes are bus modes. */
    public static final int CAR_MODES = 10;
    /** The first foot mode. */
    public static final int FOOT_MODES = 20;

    private static final double EARTH_RADIUS_M = 6371008.8;

    /** The two ends of a route to plan. */
    public static class FromAndTo {
        private final GeoPoint from;
        private final GeoPoint to;

        public FromAndTo(GeoPoint from, GeoPoint to) {
            this.from = from;
            this.to = to;
        }

        public GeoPoint getFrom() {
            return from;
        }

        public GeoPoint getTo() {
            return to;
        }
    }

    private final int mode;
    private final List<GeoPoint> points;

    private Route(int mode, List<GeoPoint> points) {
        this.mode = mode;
        this.points = Collections.unmodifiableList(new ArrayList<GeoPoint>(points));
    }

    public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws MapAbcException {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            throw new MapAbcException("a route needs both a start and an end");
        }
        List<Route> routes = new ArrayList<Route>();
        routes.add(new Route(mode, Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo())));
        return routes;
    }

    public int getMode() {
        return mode;
    }

    public GeoPoint getStartPos() {
        return points.get(0);
    }

    public GeoPoint getTargetPos() {
        return points.get(points.size() - 1);
    }

    /** The positions the route passes, from start to end. */
    public List<GeoPoint> getPoints() {
        return points;
    }

    /** The length in metres. */
    public int getLength() {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += distance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(total);
    }

    private static double distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
