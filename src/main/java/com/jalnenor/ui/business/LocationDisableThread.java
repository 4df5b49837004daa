/*
 * Disables my-location updates on the map activity's location overlay from its own thread once
 * started.
 */
package com.jalnenor.ui.business;

class LocationDisableThread extends Thread {
   LocationDisableThread(BusinessMapActivity activity) {
      mapActivity = activity;
   }

   private final BusinessMapActivity mapActivity;

   @Override
   public void run() {
      mapActivity.locationOverlay.disableMyLocation();
   }
}
