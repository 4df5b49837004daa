/*
 * Reads this app's versionCode from the PackageManager, returning 1 when the lookup throws.
 */
package com.jalnenor.ui.main.dashboard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionHelper {
	public int getVersionCode(Context ctx) {
		int versionCode = 1;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
