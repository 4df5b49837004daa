/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * Geocoder: finds addresses for a position. With no mapabc service here it asks the platform's
 * geocoder, and gives an empty list where that has no answer; a failed lookup is a
 * MapAbcException. The key is not needed.
 */
package com.mapabc.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import com.mapabc.mapapi.core.MapAbcException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Geocoder {

    private final Context context;

    public Geocoder(Context context, String key) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws MapAbcException {
        if (!android.location.Geocoder.isPresent()) {
            return new ArrayList<Address>();
        }
        try {
            List<Address> addresses = new android.location.Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, maxResults);
            return addresses == null ? new ArrayList<Address>() : addresses;
        } catch (IOException e) {
            throw new MapAbcException("geocoding failed: " + e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            throw new MapAbcException("geocoding failed: " + e.getMessage(), e);
        }
    }
}
