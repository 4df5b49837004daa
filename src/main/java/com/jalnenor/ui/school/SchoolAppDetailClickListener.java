/*
 * Opens the detail screen for one row of the installed-app list. The eight app strings are
 * captured when the row is bound. On tap they are copied into an Intent as string extras under
 * fixed keys, and SchoolDetailActivity is started from the adapter's activity with a slide
 * animation.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class SchoolAppDetailClickListener implements View.OnClickListener {
    /**
     * Adapter whose activity starts the detail screen and applies the transition.
     */
    final SchoolManageActivity.InstallAdapter holder;
    final String appId;
    final String appName;
    final String appMark;
    final String appVersion;
    final String appSize;
    final String appIconUrl;
    final String appDownLoadUrl;
    final String appActivity;

    SchoolAppDetailClickListener(SchoolManageActivity.InstallAdapter holder, String appId, String appName, String appMark, String appVersion, String appSize, String appIconUrl, String appDownLoadUrl, String appActivity) {
        this.holder = holder;
        this.appId = appId;
        this.appName = appName;
        this.appMark = appMark;
        this.appVersion = appVersion;
        this.appSize = appSize;
        this.appIconUrl = appIconUrl;
        this.appDownLoadUrl = appDownLoadUrl;
        this.appActivity = appActivity;
    }

    @Override
    public void onClick(View view) {
        // The extras use the same key names as the other row listeners that open
        // SchoolDetailActivity.
        Intent intent = new Intent(this.holder.activity, SchoolDetailActivity.class);
        intent.putExtra("appId", this.appId);
        intent.putExtra("appName", this.appName);
        intent.putExtra("appMark", this.appMark);
        intent.putExtra("appVersion", this.appVersion);
        intent.putExtra("appSize", this.appSize);
        intent.putExtra("appIconUrl", this.appIconUrl);
        intent.putExtra("appDownLoadUrl", this.appDownLoadUrl);
        intent.putExtra("appActivity", this.appActivity);
        this.holder.activity.startActivity(intent);
        // overridePendingTransition comes right after startActivity, so the left-in/left-out
        // animation replaces the default one for this launch.
        this.holder.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
