/*
 * Disables my-location updates on the route activity's location overlay from its own thread once
 * started.
 */
package com.jalnenor.ui.business;

class RouteLocationDisableThread extends Thread {
   RouteLocationDisableThread(BusinessRouteMapActivity activity) {
      routeActivity = activity;
   }

   private final BusinessRouteMapActivity routeActivity;

   @Override
   public void run() {
      routeActivity.myLocationOverlay.disableMyLocation();
   }
}
