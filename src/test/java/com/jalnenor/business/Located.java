package com.jalnenor.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.location.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's part of the background location: runs the LocationService the app started, with a GPS fix
 * through Robolectric's LocationManager shadow and a city from the platform geocoder (the CityGeocoder shadow,
 * which tests name in {@code @Config(shadows = Located.CityGeocoder.class)}).
 */
final class Located {

    static String city = "南京市";

    private Located() {
    }

    /** Creates the service the app asked for ("location.service.action"), then sends it a GPS fix. */
    static LocationService fix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if ("location.service.action".equals(i.getAction())) {
                started = i;
            }
        }
        if (started == null) {
            throw new AssertionError("the app started no location service");
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationService service = Robolectric.buildService(LocationService.class, started).create().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        AppDriver.settle();
        return service;
    }

    /** The platform geocoder of the device: every position lies in {@link #city}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setLocality(city);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            List<Address> out = new ArrayList<>();
            out.add(a);
            return out;
        }
    }
}
