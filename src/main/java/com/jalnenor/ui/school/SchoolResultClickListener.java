/*
 * Handles a tap on a school in the result list, ignoring rows with an empty ID. When changed is
 * false, the school name and id go back with result code 4100 and the top activity is finished
 * with a right slide. Otherwise the campus screen opens for that school id, and its result returns
 * with request code 0.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.campusbbs.CampusYingytActivity;
import com.jalnenor.util.ParseUtils;

class SchoolResultClickListener implements AdapterView.OnItemClickListener {
    final SchoolListActivity activity;

    SchoolResultClickListener(SchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cities, the list currently shown and possibly filtered by the search
        // watcher, so it must match the adapter's rows.
        if(!ParseUtils.isEmpty(this.activity.cities.get(position).getID())) {
            if(!this.activity.changed) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("schoolname", this.activity.cities.get(position).getSCHOOL_NAME());
                resultIntent.putExtra("schoolid", this.activity.cities.get(position).getID());
                resultIntent.putExtra("flag", true);
                resultIntent.putExtra("changer", false);
                this.activity.setResult(4100, resultIntent);
                ActivityManager.getInstance().finishTopActivity();
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else {
                Intent campusIntent = new Intent(this.activity, CampusYingytActivity.class);
                campusIntent.putExtra("school_id", this.activity.cities.get(position).getID());
                campusIntent.putExtra("flag", true);
                this.activity.startActivityForResult(campusIntent, 0);
            }
        }

    }
}
