/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * GeoPoint: a position in microdegrees (degrees x 1,000,000).
 */
package com.mapabc.mapapi.core;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) o;
        return latitudeE6 == other.latitudeE6 && longitudeE6 == other.longitudeE6;
    }

    @Override
    public int hashCode() {
        return 31 * latitudeE6 + longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
