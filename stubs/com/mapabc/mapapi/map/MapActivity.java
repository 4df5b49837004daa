/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * MapActivity: the activity a MapView lives in (a plain Activity here).
 */
package com.mapabc.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
