/*
 * Creates a new Geocoder with the maps key from string resources and stores it in the shared
 * static field. It then starts a ReverseGeocodeThread that reads that field, and each call
 * replaces the previous geocoder.
 */
package com.jalnenor.util;

import android.content.Context;
import android.location.Address;
import android.os.Handler;

import com.jalnenor.R;
import com.mapabc.mapapi.geocoder.Geocoder;

import java.util.List;

/**
 * 反向地理编码---根据经纬度获取地址
 */
public class ReverseGeocoder {

    static Geocoder geocoder;
    static List<Address> addresses = null;

    public static void reverseGeocode(Context context, Double latitude, Double longitude, Handler handler) {
        geocoder = new Geocoder(context, context.getResources().getString(R.string.maps_api_key));
        new ReverseGeocodeThread(latitude, longitude, handler).start();
    }

}
