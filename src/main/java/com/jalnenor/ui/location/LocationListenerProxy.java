/*
 * Wraps a mapabc LocationManagerProxy, registering itself for updates from the gps and lbs
 * providers and forwarding each callback to a delegate that release clears.
 */
package com.jalnenor.ui.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.mapabc.mapapi.location.LocationManagerProxy;

import java.util.List;

public class LocationListenerProxy implements LocationListener {
	
	private LocationManagerProxy proxy;
	private LocationListener delegate = null;
	
	/**
	 * Returns true only if at least one enabled provider is gps or lbs; the delegate is stored
	 * even when false is returned.
	 */
	public boolean requestUpdates(LocationListener locationListener, long minTime, float minDistance){
		boolean result = false;
		delegate = locationListener;
		List<String> providers = proxy.getProviders(true);
		for(String provider : providers){
			// Any other enabled provider is ignored.
			if("gps".equals(provider) || "lbs".equals(provider)){
				proxy.requestLocationUpdates(provider, minTime, minDistance, this);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * After release the proxy field is null, so requestUpdates must not be called again on this
	 * instance.
	 */
	public void release(){
		delegate = null;
		proxy.removeUpdates(this);
		proxy.destory();
		proxy = null;
	}
	
	public LocationListenerProxy(LocationManagerProxy locationproxy) {
		proxy = locationproxy;
	}
	
	@Override
	public void onLocationChanged(Location location){
		// A null delegate silently drops callbacks that arrive after release.
		if(delegate != null) {
			delegate.onLocationChanged(location);
		}
	}
	
	@Override
	public void onProviderDisabled(String provider){
		if(delegate != null) {
			delegate.onProviderDisabled(provider);
		}
	}
	
	@Override
	public void onProviderEnabled(String provider){
		if(delegate != null) {
			delegate.onProviderEnabled(provider);
		}
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){
		if(delegate != null) {
			delegate.onStatusChanged(provider, status, extras);
		}
	}
	
}
