/*
 * Static paths and flags that are shared across the app: a hidden image folder under external
 * storage, a download folder under the public camera directory, a browser user-agent string, two
 * feature switches and one shared Timer.
 */
package com.jalnenor.account;

import android.os.Environment;

import java.util.Timer;

public final class AppPaths {

	/**
	 * Evaluated once when the class loads, so the external storage path is fixed for the life of
	 * the process.
	 */
	public static final String imagesDir = Environment
			.getExternalStorageDirectory().getPath() + "/jalnenor/.images/";
	public static String userAgent = "Mozilla/5.0 (Windows NT 5.1; rv:5.0) Gecko/20100101 Firefox/5.0";
	public static boolean autoUpdateEnabled = false;
	public static boolean trackingEnabled = false;
	
	public static final String downloadDir = Environment
		       .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
		       + "/JsmccDown/";
	/**
	 * A single Timer shared by every user of this field; constructing it starts its background
	 * thread when the class is first used.
	 */
	public static Timer timer = new Timer();
}
