/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * MapController: sets what part of the map a MapView shows.
 */
package com.mapabc.mapapi.map;

import com.mapabc.mapapi.core.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the zoom level (kept within MapView's range) and returns the level set. */
    public int setZoom(int zoomLevel) {
        return mapView.applyZoom(zoomLevel);
    }

    /** Centres the map on point; a null point leaves the map where it is. */
    public void setCenter(GeoPoint point) {
        if (point != null) {
            mapView.applyCenter(point);
        }
    }
}
