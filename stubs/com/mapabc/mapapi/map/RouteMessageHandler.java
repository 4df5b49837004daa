/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * RouteMessageHandler: hears a RouteOverlay's drag and route events (this stand-in sends none).
 */
package com.mapabc.mapapi.map;

import com.mapabc.mapapi.core.GeoPoint;

public interface RouteMessageHandler {

    void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

    void onDragBegin(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

    void onDragEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

    boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int index, int eventType);
}
