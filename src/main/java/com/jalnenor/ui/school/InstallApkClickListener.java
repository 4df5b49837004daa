package com.jalnenor.ui.school;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnenor.ui.school.util.StoragePaths;

import java.io.File;

class InstallApkClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    InstallApkClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String apkPath = StoragePaths.getDownloadDir() + '/' + this.activity.appName + ".apk";
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
    }
}
