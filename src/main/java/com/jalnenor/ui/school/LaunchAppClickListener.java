/*
 * Launches the installed app directly: the package from appMark and the class from appActivity
 * name an explicit component, started with the MAIN action.
 */
package com.jalnenor.ui.school;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class LaunchAppClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    LaunchAppClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ComponentName componentName = new ComponentName(this.activity.appMark, this.activity.appActivity);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction("android.intent.action.MAIN");
        this.activity.startActivity(intent);
        // overridePendingTransition must follow startActivity to replace the default animation
        // with the left_in/left_out slide.
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
