package com.jalnenor.ui.business;

import android.os.Message;

import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.route.Route;

import java.util.List;

/**
 * Calculates routes for the current routeMode and reports through messageHandler: 1 when at least
 * one route returned, 2 on MapAbcException or when no route returned.
 */
class RouteCalculateTask implements Runnable {
   RouteCalculateTask(BusinessRouteMapActivity activity, Route.FromAndTo fromTo) {
      this.activity = activity;
      this.fromTo = fromTo;
   }

   private final BusinessRouteMapActivity activity;
   private final Route.FromAndTo fromTo;

   @Override
   public void run() {
      List<Route> results = null;
      try {
         results = Route.calculateRoute(activity, fromTo, activity.routeMode);
         activity.routes = results;
         // A null or empty result still replaces activity.routes and is reported as 2.
         if (results != null && results.size() > 0) {
            activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 1));
         } else {
            activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 2));
         }
      } catch (MapAbcException e) {
         activity.messageHandler.sendMessage(Message
            .obtain(activity.messageHandler, 2));
      }
   }
}
