/*
 * Opens SchoolListActivity from NoCampusGroup with the "flag" extra set to true. It is started for
 * a result with request code 0, so NoCampusGroup receives the outcome when that screen closes.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.SchoolListActivity;

class SchoolSelectClickListener implements android.view.View.OnClickListener {
    final NoCampusGroup group;

    SchoolSelectClickListener(NoCampusGroup noCampusGroup) {
        group = noCampusGroup;
    }

    @Override
    public void onClick(View view) {
        DebugLog.info("tag", "点击了时间");
        Intent intent = new Intent(group, SchoolListActivity.class);
        intent.putExtra("flag", true);
        group.startActivityForResult(intent, 0);
    }
}
