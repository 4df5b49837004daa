/*
 * Opens the detail screen for one search result: each listener holds one row's app fields, and a
 * tap copies them into intent extras for SchoolDetailActivity.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class SchoolItemClickListener implements View.OnClickListener {
    final String appId;
    final String appName;
    final String appMark;
    final String appVersion;
    final String appSize;
    final String appIconUrl;
    final String appActivity;
    final String appDownloadUrl;
    private final com.jalnenor.ui.school.SchoolSearchActivity.SearchAdapter adapter;

    SchoolItemClickListener(com.jalnenor.ui.school.SchoolSearchActivity.SearchAdapter adapter, String appId, String appName, String appMark, String appVersion, String appSize, String appIconUrl, String appActivity, String appDownloadUrl) {
        this.adapter = adapter;
        this.appId = appId;
        this.appName = appName;
        this.appMark = appMark;
        this.appVersion = appVersion;
        this.appSize = appSize;
        this.appIconUrl = appIconUrl;
        this.appActivity = appActivity;
        this.appDownloadUrl = appDownloadUrl;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity supplies the context for both the intent and the launch.
        Intent intent = new Intent(this.adapter.activity, SchoolDetailActivity.class);
        intent.putExtra("appId", this.appId);
        intent.putExtra("appName", this.appName);
        intent.putExtra("appMark", this.appMark);
        intent.putExtra("appVersion", this.appVersion);
        intent.putExtra("appSize", this.appSize);
        intent.putExtra("appIconUrl", this.appIconUrl);
        intent.putExtra("appActivity", this.appActivity);
        // This extra key is spelled "appDownLoadUrl" with a capital L, and the receiving screen
        // must read that exact key.
        intent.putExtra("appDownLoadUrl", this.appDownloadUrl);
        this.adapter.activity.startActivity(intent);
        // The slide transition is set right after startActivity so it applies to this launch.
        this.adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
