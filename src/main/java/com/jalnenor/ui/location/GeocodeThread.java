/*
 * Background thread that reverse-geocodes the service's latest coordinates into a city name,
 * stores it in the application, broadcasts it and then stops the service.
 */
package com.jalnenor.ui.location;

import java.util.List;

import android.content.Intent;
import android.location.Address;

import com.mapabc.mapapi.core.MapAbcException;

class GeocodeThread extends Thread {

	   final LocationService locationService;

	       
	   GeocodeThread(LocationService locationService) {
			
			this.locationService = locationService;
	   }

	   @Override
	   public void run() {
		     locationService.lastUpdateTime = System.currentTimeMillis();
		     // 1000 × 60 × 30 is 1,800,000 ms, thirty minutes since onCreate; stopSelf here does
		     // not end this run, so the lookup still proceeds.
		     if (locationService.lastUpdateTime - locationService.startTime > 1000L * 60L * 30L) {
		    	 locationService.stopSelf();	
		     }
			try {
				// Reads the coordinates set by onLocationChanged before this thread started,
				// asking for at most one result.
				List<Address> addresses = locationService.geocoder.getFromLocation(locationService.latitude, locationService.longitude, 1);
				locationService.addresses = addresses;
				if (addresses != null && addresses.size() > 0) {
					locationService.app.setCityName(addresses.get(0).getLocality());
					Intent intent = new Intent("com.jalnenor.ui.location.city");
					intent.putExtra("cityName", locationService.app.getCityName());
					locationService.sendBroadcast(intent);
					// The service stops after the first fix that yields an address.
					locationService.stopSelf();
				}
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
	   }
}
