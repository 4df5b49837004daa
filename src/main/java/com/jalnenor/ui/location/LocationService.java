/*
 * Android service that starts location updates when created, stores each fix in the application,
 * broadcasts the coordinates and hands reverse geocoding to a new GeocodeThread. The
 * package-private fields below are shared with that thread, which reads the coordinates and
 * Geocoder and writes the address list and update time. The thread may call stopSelf, and
 * onDestroy then releases the listener and its proxy.
 */
package com.jalnenor.ui.location;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;

import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.mapabc.mapapi.geocoder.Geocoder;
import com.mapabc.mapapi.location.LocationManagerProxy;

import java.util.List;

public class LocationService extends Service implements LocationListener{
	private LocationManagerProxy locationProxy = null;
	private LocationListenerProxy locationListener = null;
	/**
	 * Package-private so GeocodeThread can use and set these fields directly; startTime is the
	 * base for its thirty-minute limit.
	 */
	Geocoder geocoder;
	List<Address> addresses;
	Double latitude;
	Double longitude;
	long startTime;
	long lastUpdateTime;
	BaseApplication app;

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		startTime = System.currentTimeMillis();
		app = (BaseApplication)getApplication();
		// The map API key is read from string resources; the same key is used for the Geocoder.
		locationProxy = LocationManagerProxy.getInstance(LocationService.this, getResources().getString(R.string.maps_api_key));
		this.startLocationUpdates();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopLocationUpdates();
	}
	
	@Override
	public void onStart(Intent intent, int startId){
		super.onStart(intent, startId);
	}
	
	/** 开始更新 **/
	public boolean startLocationUpdates(){
		boolean result = true;
		// When a listener already exists, no new request is made and true is returned.
		if(locationListener == null){
			locationListener = new LocationListenerProxy(locationProxy);
			// 1000 × 60 × 10 is 600,000 ms, at least ten minutes between updates, with a minimum
			// move of 10 m.
			result = locationListener.requestUpdates(this, 1000L * 60L * 10L, 10.0F);
		}
		return result;
	}
	
	/** 停止更新 **/
	public void stopLocationUpdates(){
		if(locationListener != null){
			locationListener.release();
		}
		// Cleared so the null check in startLocationUpdates sees no active listener.
		locationListener = null;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			app.setLatitude(latitude);
			app.setLongitude(longitude);
			// A new Geocoder is built for each fix before the thread that uses it starts.
			geocoder = new Geocoder(LocationService.this, getResources().getString(R.string.maps_api_key));
			Intent intent = new Intent("com.jalnenor.ui.location");
			intent.putExtra("geoLat", latitude);
			intent.putExtra("geoLng", longitude);
			LocationService.this.sendBroadcast(intent);
			// Each fix starts its own thread, so several lookups can run at once and share the
			// service fields.
			GeocodeThread geoThread = new GeocodeThread(this);
			geoThread.start();
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	

}
