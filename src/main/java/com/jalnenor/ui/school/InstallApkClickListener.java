/*
 * Opens the system installer for the downloaded APK by sending a VIEW intent for the file named
 * after the app in the download directory.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.util.AppUtils;

class InstallApkClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    InstallApkClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For appName "demo" the path is the download dir plus "/demo.apk"; setApkData attaches
        // that file to the intent.
        String apkPath = StoragePaths.getDownloadDir() + '/' + this.activity.appName + ".apk";
        AppUtils.setApkData(this.activity, intent, apkPath);
        this.activity.startActivity(intent);
    }
}
