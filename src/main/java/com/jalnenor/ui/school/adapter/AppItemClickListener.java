/*
 * Opens SchoolDetailActivity for one grid app. The values captured at bind time are passed as
 * string extras under appId, appName, appMark, appVersion, appSize, appIconUrl, appDownLoadUrl and
 * appActivity.
 */
package com.jalnenor.ui.school.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.school.SchoolDetailActivity;

/**
 * 点击app进入详细页面时做的事情
 */
class AppItemClickListener implements View.OnClickListener {
    /**
     * The adapter, used only for its activity.
     */
    final AppGridAdapter contents;

    final String app_id;
    final String app_name;
    final String app_mark;
    final String app_version;
    final String app_size;
    final String app_icon;
    final String download_address;
    final String app_activity;

    AppItemClickListener(AppGridAdapter contents, String app_id, String app_name, String app_mark, String app_version, String app_size,
                         String app_icon, String download_address, String app_activity) {
        this.contents = contents;
        this.app_id = app_id;
        this.app_name = app_name;
        this.app_mark = app_mark;
        this.app_version = app_version;
        this.app_size = app_size;
        this.app_icon = app_icon;
        this.download_address = download_address;
        this.app_activity = app_activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(contents.activity, SchoolDetailActivity.class);
        intent.putExtra("appId", app_id);
        intent.putExtra("appName", app_name);
        intent.putExtra("appMark", app_mark);
        intent.putExtra("appVersion", app_version);
        intent.putExtra("appSize", app_size);
        intent.putExtra("appIconUrl", app_icon);
        intent.putExtra("appDownLoadUrl", download_address);
        intent.putExtra("appActivity", app_activity);
        contents.activity.startActivity(intent);
        // The animation applies to this transition only because it is called right after
        // startActivity.
        contents.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
