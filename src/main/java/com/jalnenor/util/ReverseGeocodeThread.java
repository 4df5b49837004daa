/*
 * Worker thread that asks the geocoder stored in ReverseGeocoder for one address at the given
 * coordinates. It keeps the returned list in ReverseGeocoder.addresses and posts the first
 * address's locality to the handler with what 0x1234.
 */
package com.jalnenor.util;

import java.util.List;

import android.location.Address;
import android.os.Handler;
import android.os.Message;

import com.mapabc.mapapi.core.MapAbcException;

/**
 * 反向地理编码线程
 */
final class ReverseGeocodeThread extends Thread {
    final Handler handler;
    final Double latitude;
    final Double longitude;

    ReverseGeocodeThread(Double latitude, Double longitude, Handler handler) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Needs ReverseGeocoder.geocoder to be set before start, as reverseGeocode does; the
            // last argument limits the lookup to one result.
            List<Address> addresses = ReverseGeocoder.geocoder.getFromLocation(latitude, longitude, 1);
            ReverseGeocoder.addresses = addresses;
            if (addresses != null && addresses.size() > 0) {
                Message msg = new Message();
                msg.what = 0x1234;
                msg.obj = addresses.get(0).getLocality();
                // No message is sent when the list is null or empty or when the lookup throws, so
                // the handler may never hear back.
                handler.sendMessage(msg);
            }
        } catch (MapAbcException e) {
            e.printStackTrace();
        }
    }
}
