/*
 * Opens the school list from the no-campus group screen with flag set to true, using request code
 * 0 so the result returns to that group activity.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.SchoolListActivity;

class SchoolTimeClickListener implements View.OnClickListener {
    final NoCampusGroup group;

    SchoolTimeClickListener(NoCampusGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        DebugLog.info("tag", "点击了时间");
        Intent it = new Intent(group, SchoolListActivity.class);
        it.putExtra("flag", true);
        group.startActivityForResult(it, 0);
    }
}
