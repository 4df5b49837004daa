/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * MapAbcException: a map service call (geocoding, route planning) failed.
 */
package com.mapabc.mapapi.core;

public class MapAbcException extends Exception {
    private static final long serialVersionUID = 1L;

    public MapAbcException(String message) {
        super(message);
    }

    public MapAbcException(String message, Throwable cause) {
        super(message, cause);
    }
}
