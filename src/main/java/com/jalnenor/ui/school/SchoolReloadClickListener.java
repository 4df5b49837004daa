/*
 * Installs every app in uninstalledApps through installAll; the tap is ignored until that list has
 * been set.
 */
package com.jalnenor.ui.school;

import android.view.View;

class SchoolReloadClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolReloadClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.uninstalledApps != null) {
            this.activity.installAll(this.activity.uninstalledApps);
        }

    }
}
