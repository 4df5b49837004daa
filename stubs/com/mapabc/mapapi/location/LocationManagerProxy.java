/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * LocationManagerProxy: location fixes from the platform's LocationManager, under this SDK's
 * provider names ("gps", and "lbs" for the platform's "network"). Where the app may not read the
 * location, or no provider is on, nothing arrives. Each getInstance gives a new proxy; destory()
 * ends all of its listeners.
 */
package com.mapabc.mapapi.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private final LocationManager manager;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private boolean destroyed;

    private LocationManagerProxy(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context, String key) {
        return new LocationManagerProxy(context);
    }

    /** The providers (all, or only those switched on), as "gps" / "lbs" / other platform names. */
    public List<String> getProviders(boolean enabledOnly) {
        List<String> result = new ArrayList<String>();
        if (manager == null) {
            return result;
        }
        try {
            for (String provider : manager.getProviders(enabledOnly)) {
                result.add(LocationManager.NETWORK_PROVIDER.equals(provider) ? "lbs" : provider);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "providers unavailable", e);
        }
        return result;
    }

    /** Sends the provider's fixes to listener on the main thread, at most every minTime ms / minDistance m. */
    public synchronized void requestLocationUpdates(String provider, long minTime, float minDistance,
                                                    LocationListener listener) {
        if (destroyed || manager == null || listener == null) {
            return;
        }
        String platformProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        try {
            manager.requestLocationUpdates(platformProvider, minTime, minDistance, listener, Looper.getMainLooper());
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the location", e);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no provider " + provider, e);
        }
    }

    public synchronized void removeUpdates(LocationListener listener) {
        if (manager == null || listener == null) {
            return;
        }
        try {
            manager.removeUpdates(listener);
        } catch (RuntimeException e) {
            Log.w(TAG, "removeUpdates failed", e);
        }
        listeners.remove(listener);
    }

    /** Ends every listener of this proxy; it takes no new ones afterwards. */
    public synchronized void destory() {
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            removeUpdates(listener);
        }
        listeners.clear();
        destroyed = true;
    }
}
