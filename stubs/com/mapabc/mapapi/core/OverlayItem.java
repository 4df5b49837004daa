/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * OverlayItem: one marker of an ItemizedOverlay: a position, a title and a snippet.
 */
package com.mapabc.mapapi.core;

public class OverlayItem {

    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
