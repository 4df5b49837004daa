package com.jalnenor.ui.location;

import android.content.Intent;

import com.mapabc.mapapi.core.MapAbcException;

class GeocodeThread extends Thread {

	   final LocationService locationService;

	       
	   GeocodeThread(LocationService locationService) {
			
			this.locationService = locationService;
	   }

	   @Override
	   public void run() {
		     // The service stops itself 30 minutes (1800000 ms) after creation, whether or not a
		     // city was found.
		     locationService.lastUpdateTime = System.currentTimeMillis();
		     if (locationService.lastUpdateTime - locationService.startTime > 1000L * 60L * 30L) {
		    	 locationService.stopSelf();	
		     }
			try {
				locationService.addresses = locationService.geocoder.getFromLocation(locationService.latitude, locationService.longitude, 1);
				// The service also stops after the first fix that resolves to an address, once the
				// city is stored and broadcast.
				if (locationService.addresses != null && locationService.addresses.size() > 0) {
					locationService.app.setCityName(locationService.addresses.get(0).getLocality());
					Intent intent = new Intent("com.jalnenor.ui.location.city");
					intent.putExtra("cityName", locationService.app.getCityName());
					locationService.sendBroadcast(intent);
					locationService.stopSelf();
				}
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
	   }
}
