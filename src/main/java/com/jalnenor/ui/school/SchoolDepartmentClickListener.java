/*
 * Passes a tap on an installed-list row to the activity's launchApp with the two strings captured
 * at bind time; the listener itself holds no logic.
 */
package com.jalnenor.ui.school;

import android.view.View;

class SchoolDepartmentClickListener implements View.OnClickListener {
    final SchoolManageActivity.InstallAdapter holder;
    final String name;
    final String value;

    SchoolDepartmentClickListener(SchoolManageActivity.InstallAdapter holder, String name, String value) {
        this.holder = holder;
        this.name = name;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.launchApp(this.name, this.value);
    }
}
