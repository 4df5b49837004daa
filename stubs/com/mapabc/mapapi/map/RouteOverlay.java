/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * RouteOverlay: draws a Route on a MapView as a line, with the paint set for the route's kind
 * (bus, car or foot).
 */
package com.mapabc.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.route.Route;

import java.util.List;

public class RouteOverlay extends Overlay {

    private final Route route;
    private Paint busLinePaint = defaultPaint(0xFF1E7FD8);
    private Paint carLinePaint = defaultPaint(0xFF2DA84E);
    private Paint footLinePaint = defaultPaint(0xFFE08A1E);
    private RouteMessageHandler routeMessageHandler;

    public RouteOverlay(Context context, Route route) {
        this.route = route;
    }

    public void setBusLinePaint(Paint paint) {
        if (paint != null) {
            busLinePaint = paint;
        }
    }

    public void setCarLinePaint(Paint paint) {
        if (paint != null) {
            carLinePaint = paint;
        }
    }

    public void setFootLinePaint(Paint paint) {
        if (paint != null) {
            footLinePaint = paint;
        }
    }

    /** The handler for drag and route events; this stand-in has none to send. */
    public void registerRouteMessage(RouteMessageHandler handler) {
        this.routeMessageHandler = handler;
    }

    public void addToMap(MapView mapView) {
        if (!mapView.getOverlays().contains(this)) {
            mapView.getOverlays().add(this);
        }
        mapView.invalidate();
    }

    public void removeFromMap(MapView mapView) {
        mapView.getOverlays().remove(this);
        mapView.invalidate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || route == null) {
            return;
        }
        List<GeoPoint> points = route.getPoints();
        if (points.size() < 2) {
            return;
        }
        Projection projection = mapView.getProjection();
        Path path = new Path();
        Point pixel = new Point();
        for (int i = 0; i < points.size(); i++) {
            projection.toPixels(points.get(i), pixel);
            if (i == 0) {
                path.moveTo(pixel.x, pixel.y);
            } else {
                path.lineTo(pixel.x, pixel.y);
            }
        }
        canvas.drawPath(path, linePaint());
    }

    private Paint linePaint() {
        int mode = route.getMode();
        if (mode < Route.CAR_MODES) {
            return busLinePaint;
        }
        return mode < Route.FOOT_MODES ? carLinePaint : footLinePaint;
    }

    private static Paint defaultPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(color);
        return paint;
    }
}
